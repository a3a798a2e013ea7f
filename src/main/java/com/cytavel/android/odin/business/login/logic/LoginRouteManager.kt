/*
 * Routes the user into a login screen and closes login screens afterwards. The caller's source and
 * success callback are kept in shared mutable fields until login completes. startLoginFlow returns
 * at once for a logged-in user. Otherwise it may pre-fetch the phone number for one-tap login,
 * then opens LoginActivity when the one-tap helper is not initialized, or themes and launches the
 * carrier auth screen when it is. restartLogin swaps the carrier screen for LoginActivity, and
 * finishLoginScreens closes whichever login activities are still open.
 */
package com.cytavel.android.odin.business.login.logic

import android.app.Activity
import android.content.Intent
import android.graphics.Color

import com.cmic.gen.sdk.view.GenAuthThemeConfig
import com.cmic.gen.sdk.view.GenLoginAuthActivity
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.activity.LoginActivity
import com.cytavel.android.odin.business.login.quick.LoginClickListener
import com.cytavel.android.odin.business.login.quick.QuickLoginHelper
import com.cytavel.android.odin.business.login.quick.QuickLoginView
import com.cytavel.android.odin.business.login.quick.TransparentActivity
import com.cytavel.android.odin.business.login.quick.appIdLazy
import com.cytavel.android.odin.business.login.quick.appKeyLazy
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.monitor.CommonMonitorKLog
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.dp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

object LoginRouteManager {

    /**
     * Holds the last source passed to startLoginFlow. Each call that gets past the logged-in check
     * overwrites it, even with null.
     */
    var pendingSource: String? = null

    /** Set with pendingSource, and run once on the UI thread after the next successful login. */
    var pendingLoginSuccess: (() -> Unit)? = null

    /**
     * Closes LoginActivity if it is tracked. When a TransparentActivity is current, it is finished
     * and LoginCleanupTask(3) is posted to the UI handler 500 ms later. Only otherwise is the
     * carrier auth activity finished directly.
     */
    fun finishLoginScreens() {
        ActivityManager.getActivity(LoginActivity::class.java)?.finish()
        if (TransparentActivity.getCurrent() != null) {
            TransparentActivity.getCurrent()?.finish()
            CoreDelegateHelper.uiHandler.postDelayed(LoginCleanupTask(3), 500)
        } else {
            ActivityManager.getActivity(GenLoginAuthActivity::class.java)?.finish()
        }
    }

    /**
     * The activity is started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed,
     * because Android requires it when a non-activity context starts an activity.
     */
    fun restartLogin() {
        ActivityManager.getActivity(GenLoginAuthActivity::class.java)?.finish()
        OdinApplication.getInstance().startActivity(
            Intent(OdinApplication.getInstance(), LoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }

    fun startLoginFlow(activity: Activity, routeParams: Map<String, String>? = null, source: String? = null, isShowPhone: Boolean = true, onLoginSuccess: (() -> Unit)? = null) {
        // This returns before the pending fields are assigned, so earlier values stay in place and
        // this onLoginSuccess is never stored.
        if (CoreDelegateHelper.userManager.isLogin()) {
            return
        }

        // Pre-fetch the phone number for one-tap login once the agreements are accepted
        if (isShowPhone && DeviceInfoDataStore.hasUserAgreement && DeviceInfoDataStore.hasChildAgreement) {
            // Skipped while a one-tap login is in progress. The result goes to the shared
            // QuickLoginHelper.loginCallback.
            if (!QuickLoginHelper.loginInProgress) {
                CommonMonitorKLog().logger.log("/monitor/QuickLog/getPhoneNumberStart")
                QuickLoginHelper.authnHelper.getPhoneInfo(
                    appIdLazy.value,
                    appKeyLazy.value,
                    QuickLoginHelper.loginCallback,
                    1000
                )
            }
        }

        // A missing map or key gives an empty title, which selects the number field offset of 210
        // instead of 235 further down.
        val loginTitle = routeParams?.get("loginTitle") ?: ""

        // Falls back to the regular LoginActivity when the one-tap helper is not ready.
        if (!QuickLoginHelper.initialized) {
            activity.startActivity(
                Intent(activity, LoginActivity::class.java)
            )
        } else {
            if (QuickLoginHelper.initialized) {
                // The theme is set before loginAuth, so the auth screen uses QuickLoginView with
                // this title and a LoginClickListener bound to the calling activity. The
                // backslashes keep the dollar signs in the privacy text literal instead of
                // starting Kotlin string templates.
                QuickLoginHelper.authnHelper.setAuthThemeConfig(
                    GenAuthThemeConfig.Builder()
                        .setAuthContentView(QuickLoginView(activity, loginTitle))
                        .setNumberSize(20, true)
                        .setNumberColor(0xFF272727.toInt())
                        .setLogBtnText("本机号码一键登录", Color.WHITE, 18, false)
                        .setLogBtnImgPath("login_blue_gradient_corner_25")
                        .setLogBtnMargin(16, 16)
                        .setLogBtn(ScreenDimenHelper.getScreenWidth(OdinApplication.getInstance()).dp, 50)
                        .setCheckBoxImgPath(
                            "login_agreement_checked",
                            "login_agreement_unchecked",
                            14,
                            14
                        )
                        .setPrivacyAlignment(
                            "同意\$\$运营商条款\$\$并使用本机号码登录",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                        )
                        .setPrivacyText(12, 0xFF7A7A7A.toInt(), 0xFF272727.toInt(), true, false)
                        .setPrivacyMargin(16, 16)
                        .setCheckTipText("请先勾选同意后再进行登录")
                        .setLogBtnClickListener(LoginClickListener(activity))
                        .setNumberOffsetX(0)
                        .setNumFieldOffsetY(if (loginTitle.isBlank()) 210 else 235)
                        .setLogBtnOffsetY(350)
                        .setPrivacyOffsetY(316)
                        .build()
                )
                // Opens the carrier auth screen. The outcome arrives later through
                // QuickLoginHelper.loginCallback, not as a return value.
                QuickLoginHelper.authnHelper.loginAuth(
                    appIdLazy.value,
                    appKeyLazy.value,
                    QuickLoginHelper.loginCallback,
                    2000
                )
                QuickLoginHelper.loginFrog.logEnterEvent("1")
            } else {
                CoreDelegateHelper.uiUtils.toast("获取手机号失败")
            }
        }
        // Stored after either screen is launched, for use once login succeeds. The next call that
        // passes the logged-in check replaces both values.
        this.pendingSource = source
        this.pendingLoginSuccess = onLoginSuccess
    }

}
