/*
 * Handles two login-page clicks chosen by caseIndex, and both read the same MutableState. Case 0
 * treats the state as a Boolean it flips. Any other case treats it as the entered SMS code.
 */
package com.cytavel.android.odin.business.login.page

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.cytavel.android.odin.business.login.logic.LoginInfoManager
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel
import com.cytavel.android.solar.next.core.network.asRequestOwner

/**
 * Login page actions, selected by caseIndex.
 *
 * Types handled:
 *   0 = { isPasswordVisible = !isPasswordVisible }
 *   else = { LoginInfoManager.loginBySmsCode(...) }
 */
class PasswordVisibilityLoginAction(
    val viewModel: LoginPageViewModel,
    val state: MutableState<*>,
    val caseIndex: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (state as MutableState<Any?>).value = !(state.value as Boolean)
                // The state is read after the flip, so the log shows the new state. For example,
                // false becoming true logs "1", and true becoming false logs "2".
                val visible = if (state.value as Boolean) "1" else "2"
                viewModel.loginFrog.frog.extra("loginType", "3").extra("visible", visible)
                    .log("/click/loginPage/passwordVisible")
            }
            else -> {
                // The click is logged before the login request starts.
                viewModel.loginFrog.frog.extra("loginType", "2").log("/click/loginPage/login")
                // The state must hold a String here. It is sent as it is, with no six-character
                // check like the one in PhoneInputHandler.
                LoginInfoManager.loginBySmsCode(
                    state.value as String,
                    viewModel.viewModelScope.asRequestOwner(),
                )
            }
        }
    }
}
