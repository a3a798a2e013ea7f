package com.cytavel.android.odin.business.login.page

import com.cytavel.android.odin.business.login.frog.LoginFrog
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel

/**
 * Agreement dialog actions, selected by caseIndex.
 *
 * Types handled:
 *   0 = clear the agreement flag, run onDone and log func "1"
 *   1 = set the agreement flag, run onDone and log func "2"
 *   else = LoginPageViewModel.afterSendSMSCode (loginType holds the phone)
 */
class AgreementClickAction(
    val viewModel: LoginPageViewModel?,
    val onDone: () -> Unit,
    val loginType: String,
    val caseIndex: Int,
) : Function0<Unit> {
    /**
     * This always selects case 2, afterSendSMSCode. Note that loginType comes before onDone here,
     * unlike in the primary constructor.
     */
    constructor(viewModel: LoginPageViewModel?, loginType: String, onDone: () -> Unit) :
        this(viewModel, onDone, loginType, 2)

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // A null viewModel skips only the flag update. onDone and the log still run.
                viewModel?.setHasAgreement(false)
                // onDone runs after the flag is updated, so any state it reads already shows the
                // new value.
                onDone()
                // A fresh LoginFrog is used, so logging does not depend on viewModel being
                // present.
                LoginFrog().frog.extra("loginType", loginType).extra("func", "1")
                    .log("/click/loginPage/agreementFunction")
            }
            1 -> {
                viewModel?.setHasAgreement(true)
                onDone()
                LoginFrog().frog.extra("loginType", loginType).extra("func", "2")
                    .log("/click/loginPage/agreementFunction")
            }
            else -> viewModel?.afterSendSMSCode(loginType, onDone)
        }
    }
}
