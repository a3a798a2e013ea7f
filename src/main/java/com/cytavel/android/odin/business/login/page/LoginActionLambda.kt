/*
 * Runs one of two login-page clicks chosen by caseIndex, and what argument must hold changes with
 * the case: an Activity for case 0, a State of LoginUIState otherwise. A mismatched argument makes
 * the cast in invoke throw a ClassCastException before anything runs or is logged.
 */
package com.cytavel.android.odin.business.login.page

import android.app.Activity
import android.util.Base64
import androidx.compose.runtime.State
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel
import com.cytavel.android.odin.business.login.viewmodel.LoginUIState
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * Login page click actions, selected by caseIndex.
 *
 *   0 = open the "forget password" web page for the current phone; argument = Activity
 *   else = resend the SMS code once the countdown is over; argument = State of LoginUIState
 */
class LoginActionLambda(
    val viewModel: LoginPageViewModel,
    val argument: Any?,
    val caseIndex: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // The Activity is wrapped in an ActivityRouterContext so the web page can be
                // opened from it.
                val context = argument as Activity
                val bytes = viewModel.uiState.value.currentPhone.toByteArray()
                // NO_WRAP keeps the encoded phone on one line with no trailing newline, so it can
                // sit inside the URL query.
                val encodedPhone = Base64.encodeToString(
                    bytes, Base64.NO_WRAP
                )
                // The {phone} placeholder is filled in the path literal before that path is
                // appended to the configured host.
                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                    ActivityRouterContext(context),
                    "",
                    OdinDelegateHelper.getUrlUtilsDelegate().host +
                        "/h5/odin-web-native/set-password.html?phone={phone}#/".replace("{phone}", encodedPhone),
                    OdinDelegateHelper.getProductConfig(),
                    true,
                    true,
                )
                viewModel.loginFrog.frog.extra("loginType", "3").log("/click/loginPage/passwordForget")
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val state = argument as State<LoginUIState>
                // The resend runs only when reSendCodeTime is exactly 0L. Any other value, such as
                // a countdown still at 30, makes the click do nothing, and nothing is logged
                // either.
                if (state.value.reSendCodeTime == 0L) {
                    viewModel.sendSmsCode(state.value.currentPhone, null)
                    viewModel.loginFrog.frog.extra("loginType", "2").log("/click/loginPage/resend")
                }
            }
        }
    }
}
