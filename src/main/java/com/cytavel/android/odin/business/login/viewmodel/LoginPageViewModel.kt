/*
 * Drives the SMS login screen. It keeps one LoginUIState in a StateFlow for the UI to observe,
 * sends SMS requests through LoginInfoManager tied to viewModelScope, and runs a resend countdown
 * after a code is sent. Each mutator replaces the state with an updated copy, so observers see
 * whole snapshots. The agreement dialog flag is raised by showAgreementDialog and lowered through
 * the private hideAgreementDialog, which the dismiss and agree methods hand to an
 * AgreementClickAction.
 */
package com.cytavel.android.odin.business.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytavel.android.odin.business.login.frog.LoginFrog
import com.cytavel.android.odin.business.login.logic.LoginInfoManager
import com.cytavel.android.odin.business.login.page.AgreementClickAction
import com.cytavel.android.solar.next.core.network.asRequestOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginPageViewModel : ViewModel() {

    /**
     * Wall-clock time of the latest send; the countdown measures elapsed time against it.
     */
    private var sendTimeMillis: Long = 0

    /**
     * Countdown in progress, kept so that a new send can cancel it.
     */
    private var countdownJob: Job? = null

    private val mutableUiState = MutableStateFlow(LoginUIState())

    val uiState = mutableUiState.asStateFlow()

    private val resendIntervalSeconds = 59L

    val loginFrog = LoginFrog()

    fun afterSendSMSCode(phone: String, onFinish: (() -> Unit)? = null) {
        mutableUiState.update {
            it.copy(
                currentPhone = phone,
                reSendCodeTime = resendIntervalSeconds,
            )
        }
        // Cancelling first stops an earlier loop from writing stale values next to the new one.
        countdownJob?.cancel()
        sendTimeMillis = System.currentTimeMillis()
        // Counts the resend interval down, refreshing the state once a second
        countdownJob = viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                // Derived from elapsed time rather than a tick count, so delay drift does not add
                // up. For example, 2500 ms after sending gives 59 - 2500/1000 = 59 - 2 = 57.
                val remaining =
                    resendIntervalSeconds - (System.currentTimeMillis() - sendTimeMillis) / 1000
                // At 59000 ms elapsed, remaining is 0, so sending is re-enabled and the loop ends.
                if (remaining <= 0) {
                    mutableUiState.update {
                        it.copy(
                            isSendSMSEnable = true,
                            reSendCodeTime = 0,
                        )
                    }
                    break
                }
                mutableUiState.update {
                    it.copy(
                        isSendSMSEnable = false,
                        reSendCodeTime = remaining,
                    )
                }
                delay(1000)
            }
        }
        // Runs as soon as the countdown is launched, not when it finishes.
        onFinish?.invoke()
    }

    fun sendSmsCode(phone: String, onReplaceAll: (() -> Unit)? = null) {
        // The request is owned by viewModelScope. The phone is also passed as loginType, and a
        // null onReplaceAll becomes a no-op.
        LoginInfoManager.sendSmsCode(
            phone,
            viewModelScope.asRequestOwner(),
            AgreementClickAction(
                viewModel = this@LoginPageViewModel,
                loginType = phone,
                onDone = onReplaceAll ?: {},
            ),
        )
    }

    fun setHasAgreement(hasAgreement: Boolean) {
        mutableUiState.update {
            it.copy(hasAgreement = hasAgreement)
        }
    }

    fun setCurrentPhone(phone: String) {
        mutableUiState.update {
            it.copy(currentPhone = phone)
        }
    }

    fun showAgreementDialog() {
        mutableUiState.update {
            it.copy(needShowAgreementDialog = true)
        }
    }

    /**
     * Closes the agreement dialog and clears the agreement tick; loginType tags the click log.
     */
    fun dismissAgreementDialog(loginType: String) {
        AgreementClickAction(this, ::hideAgreementDialog, loginType, 0).invoke()
    }

    /**
     * Closes the agreement dialog and ticks the agreement; loginType tags the click log.
     */
    fun agreeAgreementDialog(loginType: String) {
        AgreementClickAction(this, ::hideAgreementDialog, loginType, 1).invoke()
    }

    private fun hideAgreementDialog() {
        mutableUiState.update {
            it.copy(needShowAgreementDialog = false)
        }
    }
}
