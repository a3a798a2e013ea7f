/*
 * Turns a failed login-related network call into user feedback and bookkeeping, and plugs in
 * wherever a (CoroutineContext, Throwable, FailedReason) failure callback is expected. The kind
 * given to the constructor picks one branch of invoke. The code-login and password-login branches
 * turn an OdinHttpException's httpCode into a specific toast, or show a generic or offline toast
 * for other throwables. They then post true on "login_failed_event", hide the loading indicator
 * and report the time elapsed since LoginInfoManager.loginStartTime. The one-tap branch shows one
 * fixed toast and restarts login through LoginRouteManager, and any other kind only shows a toast.
 */
package com.cytavel.android.odin.business.login.logic

import androidx.fragment.app.FragmentActivity

import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.business.login.frog.LoginFrog
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.FailedReason
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException

import kotlin.coroutines.CoroutineContext

// kind: 0 = verification code login, 1 = password login, 2 = one-tap login, else = sending the verification code
class LoginErrorHandler(
    private val kind: Int,
) : Function3<CoroutineContext, Throwable, FailedReason, Unit> {
    /**
     * The branch depends on kind, not on the error, so the same httpCode can produce different
     * toasts. For example, 213 gets its own message only when kind is not 0, 1 or 2, and falls to
     * the generic fault message under kinds 0 and 1.
     */
    override fun invoke(context: CoroutineContext, throwable: Throwable, reason: FailedReason) {
        when (kind) {
            0 -> {
                // Only HTTP failures are logged to the frog event, tagged loginType "2". Other
                // exceptions skip the log and go to the connectivity check below.
                if (throwable is OdinHttpException) {
                    LoginFrog().frog.extra("loginType", "2").log("/event/loginPage/passwordError")
                    // Codes 211 and 212 concern the phone number, 215 to 218 the verification
                    // code, and 222 is a general login failure. Any other code, such as 219, gets
                    // the generic fault message.
                    when (throwable.httpCode) {
                        211 -> {
                            CoreDelegateHelper.uiUtils.toast("手机号不能为空")
                        }
                        212 -> {
                            CoreDelegateHelper.uiUtils.toast("手机号不合法")
                        }
                        215 -> {
                            CoreDelegateHelper.uiUtils.toast("验证码已过期")
                        }
                        216 -> {
                            CoreDelegateHelper.uiUtils.toast("验证码不合法")
                        }
                        217 -> {
                            CoreDelegateHelper.uiUtils.toast("验证码校验频繁")
                        }
                        218 -> {
                            CoreDelegateHelper.uiUtils.toast("验证码错误")
                        }
                        222 -> {
                            CoreDelegateHelper.uiUtils.toast("登录失败")
                        }
                        else -> {
                            CoreDelegateHelper.uiUtils.toast("小猿出故障了，正在修复中")
                        }
                    }
                } else {
                    // Connectivity is checked now, not when the request failed. With a network the
                    // error is shown as an app fault, without one as a network problem.
                    if (CoreDelegateHelper.deviceConfig.isNetworkAvailable()) {
                        CoreDelegateHelper.uiUtils.toast("小猿出故障了，正在修复中")
                    } else {
                        CoreDelegateHelper.uiUtils.toast("你的网络罢工了")
                    }
                }

                // This runs after the toast whatever the error was. Listeners on
                // "login_failed_event" are told, the loading dialog is dismissed and the failure
                // is reported.
                LiveEventBus.get<Boolean>("login_failed_event").post(true)
                // The as? cast passes null when the tracked current activity is not a
                // FragmentActivity or no activity is tracked.
                CoreDelegateHelper.uiUtils.hideLoading((ActivityManager.currentActivity as? FragmentActivity))
                // This is the elapsed milliseconds since LoginInfoManager.loginStartTime, so that
                // start time must be set when the attempt begins. For example, a start 1200 ms ago
                // gives 1200.
                val costTime = getPassedMillisecondTime(LoginInfoManager.loginStartTime)
                // The tag "verify" separates this failure from the "password" and "quick" reports
                // of the other branches.
                LoginInfoManager.loginMonitor.reportLoginFailed("verify", costTime)
            }

            1 -> {
                if (throwable is OdinHttpException) {
                    // Same flow as kind 0, but the event is tagged loginType "3".
                    LoginFrog().frog.extra("loginType", "3").log("/event/loginPage/passwordError")
                    // Password mode maps 219 and 220 to password messages. The verification-code
                    // codes 215 to 218 fall to the generic message here.
                    when (throwable.httpCode) {
                        211 -> {
                            CoreDelegateHelper.uiUtils.toast("手机号不能为空")
                        }
                        212 -> {
                            CoreDelegateHelper.uiUtils.toast("手机号不合法")
                        }

                        219 -> {
                            CoreDelegateHelper.uiUtils.toast("密码不合法")
                        }
                        220 -> {
                            CoreDelegateHelper.uiUtils.toast("用户名或密码错误")
                        }
                        222 -> {
                            CoreDelegateHelper.uiUtils.toast("登录失败")
                        }
                        else -> {
                            CoreDelegateHelper.uiUtils.toast("小猿出故障了，正在修复中")
                        }
                    }
                } else {
                    if (CoreDelegateHelper.deviceConfig.isNetworkAvailable()) {
                        CoreDelegateHelper.uiUtils.toast("小猿出故障了，正在修复中")
                    } else {
                        CoreDelegateHelper.uiUtils.toast("你的网络罢工了")
                    }
                }

                LiveEventBus.get<Boolean>("login_failed_event").post(true)
                CoreDelegateHelper.uiUtils.hideLoading((ActivityManager.currentActivity as? FragmentActivity))
                val costTime = getPassedMillisecondTime(LoginInfoManager.loginStartTime)
                LoginInfoManager.loginMonitor.reportLoginFailed("password", costTime)
            }

            // Shows one fixed message whatever the throwable is. restartLogin then closes the
            // carrier auth screen and opens the regular LoginActivity.
            2 -> {
                CoreDelegateHelper.uiUtils.toast("一键登录失败，请尝试其他方式登录")
                LoginRouteManager.restartLogin()

                // Posts the failure event and reports under "quick". No loading indicator is
                // hidden in this branch.
                LiveEventBus.get<Boolean>("login_failed_event").post(true)
                val costTime = getPassedMillisecondTime(LoginInfoManager.loginStartTime)
                LoginInfoManager.loginMonitor.reportLoginFailed("quick", costTime)
            }

            else -> {
                // Only toasts are shown here: no failure event, no loading dismissal and no
                // monitor report.
                if (throwable is OdinHttpException) {
                    when (throwable.httpCode) {
                        211 -> {
                            CoreDelegateHelper.uiUtils.toast("手机号不能为空")
                        }
                        212 -> {
                            CoreDelegateHelper.uiUtils.toast("手机号不合法")
                        }
                        // Codes 213 (sending too often) and 214 (sending failed) are handled only
                        // in this branch.
                        213 -> {
                            CoreDelegateHelper.uiUtils.toast("验证码发送频繁")
                        }
                        214 -> {
                            CoreDelegateHelper.uiUtils.toast("验证码发送失败")
                        }
                        else -> {
                            CoreDelegateHelper.uiUtils.toast("小猿出故障了，正在修复中")
                        }
                    }
                } else {
                    if (CoreDelegateHelper.deviceConfig.isNetworkAvailable()) {
                        CoreDelegateHelper.uiUtils.toast("小猿出故障了，正在修复中")
                    } else {
                        CoreDelegateHelper.uiUtils.toast("你的网络罢工了")
                    }
                }
            }
        }
    }
}
