package com.cytavel.android.odin.business.login.page

import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel

/**
 * View model callbacks, selected by caseIndex.
 *
 * Types handled:
 *   0, 2 = { viewModel.setCurrentPhone(it) }
 *   1, 3 = { viewModel.setHasAgreement(!it) }, logged with login type "3" or "2"
 *   else = { receiver(it) }  // receiver = Function1
 */
class LoginViewModelCallback(
    val receiver: Any,
    val caseIndex: Int,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?) {
        when (caseIndex) {
            0, 2 -> (receiver as LoginPageViewModel).setCurrentPhone(it as String)
            1, 3 -> {
                val checked = it as Boolean
                val vm = receiver as LoginPageViewModel
                // The view model stores the inverse of the incoming value. The agree click is
                // logged only when that stored value becomes true: case 1 logs "3", case 3 logs
                // "2".
                vm.setHasAgreement(!checked)
                if (!checked) vm.loginFrog.logAgreeAgreementClick(if (caseIndex == 1) "3" else "2")
            }
            else -> (receiver as Function1<String, Unit>).invoke(it as String)
        }
    }
}
