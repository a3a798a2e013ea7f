/*
 * Handles a login-page button press as a no-argument function, branching on mode. Mode 0 treats
 * payload as a password and logs in by password; any other mode treats payload as a
 * NavHostController and requests an SMS code. In both branches, when the agreement is not
 * accepted, it logs an agreement event and shows the agreement dialog instead of logging in.
 */
package com.cytavel.android.odin.business.login.page

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.cytavel.android.odin.business.login.logic.LoginInfoManager
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel
import com.cytavel.android.solar.next.core.network.asRequestOwner

class LoginClickAction(
    val agreed: Boolean,
    val viewModel: LoginPageViewModel,
    val phone: String,
    val payload: Any?,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                // The unchecked cast requires payload to be a String in mode 0, or it throws.
                val password = payload as String
                if (agreed) {
                    // Password login is tagged "3" and the SMS path "2", the same codes its
                    // agreement events use.
                    viewModel.loginFrog.frog.extra("loginType", "3").log("/click/loginPage/login")
                    LoginInfoManager.loginByPassword(
                        phone,
                        password,
                        viewModel.viewModelScope.asRequestOwner()
                    )
                } else {
                    viewModel.loginFrog.logAgreementEvent("3")
                    viewModel.showAgreementDialog()
                }
            }

            else -> {
                val navigator = payload as NavHostController
                if (agreed) {
                    // The navigator is not used here directly; it is wrapped in
                    // NavigateToVerifyCodeAction and handed to sendSmsCode.
                    viewModel.sendSmsCode(phone, NavigateToVerifyCodeAction( navigator, 1))
                    viewModel.loginFrog.frog.extra("loginType", "2").log("/click/loginPage/next")
                } else {
                    viewModel.loginFrog.logAgreementEvent("2")
                    viewModel.showAgreementDialog()
                }
            }
        }
    }
}
