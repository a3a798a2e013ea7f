/*
 * Answers user and device queries for the shared core by reading UserInfoDataStore and
 * DeviceInfoDataStore, and treats a positive ytkUserId as logged in. Grade lookups use the user's
 * grade when logged in and the device grade otherwise, and USER_UPGRADE_GRADE_MAP turns that grade
 * into a name. Login, logout, grade updates and device registration go to the login and logic
 * helpers. Both logout and the kick-out dialog end by sending the current activity to the home
 * screen through the companion. Several queries return fixed values.
 */
package com.cytavel.android.odin.core

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.business.login.logic.LoginDataMigrateLogic
import com.cytavel.android.odin.business.login.logic.LoginInfoManager
import com.cytavel.android.odin.business.login.logic.LoginRouteManager
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.ui.GradeSettingDialog
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.odin.utils.logic.RegisterLogic
import com.cytavel.android.odin.utils.logic.UserGradeLogic
import com.cytavel.android.odin.utils.ui.showDialog
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinHostImpl
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.core.utils.USER_UPGRADE_GRADE_MAP
import com.cytavel.android.solar.next.core.utils.UserDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class UserDelegateImpl : UserDelegate, OdinHostImpl {

    override fun getLastInstallVersion(): String? = null

    /**
     * Gives the same result as getGradeId: logged-in users get their stored grade and guests get
     * the device grade.
     */
    override fun getAccountGradeId(): Int {
        return if (isLogin()) UserInfoDataStore.grade else DeviceInfoDataStore.odinDeviceGrade
    }

    override fun getAvatarUrl(): String {
        return UserInfoDataStore.avatarUrl
    }

    override fun getDefaultNickName(): String {
        return UserInfoDataStore.defaultNickName
    }

    override fun getDeviceId(): String {
        return DeviceInfoDataStore.deviceId
    }

    override fun getGradeId(): Int {
        return if (isLogin()) UserInfoDataStore.grade else DeviceInfoDataStore.odinDeviceGrade
    }

    /**
     * productId is ignored, so every product sees the same grade.
     */
    override fun getGradeId(productId: Int): Int {
        return getGradeId()
    }

    override fun getGradeName(productId: Int): String {
        val gradeId = getGradeId(productId)
        // If the map has no entry for the grade id, the method falls back to the same fixed label
        // that getNickName uses for an empty name.
        return USER_UPGRADE_GRADE_MAP[gradeId] ?: "未填写"
    }

    override fun getNickName(): String {
        val nickName = UserInfoDataStore.nickname
        // An empty stored nickname is replaced by the fixed label. getOriginalNickName returns the
        // raw value, including when it is empty.
        return if (nickName.isEmpty()) {
            "未填写"
        } else nickName
    }

    override fun getOriginalNickName(): String {
        return UserInfoDataStore.nickname
    }

    override fun getParentMode(): String {
        // 家长模式
        return ""
    }

    override fun getPhone(): String {
        return UserInfoDataStore.userPhone
    }

    override fun getRole(): Int {
        return UserInfoDataStore.role
    }

    override fun getSchoolName(): String {
        return ""
    }


    override fun getShepherdDid(): String {
        return ""
    }

    override fun getVIPType(): Int {
        return 0
    }

    override fun getYTKUserId(): Long {
        return UserInfoDataStore.ytkUserId
    }

    override fun hasUserAgreement(): Boolean {
        return DeviceInfoDataStore.hasUserAgreement
    }

    override fun isLogin(): Boolean {
        // Login state comes only from the stored id, so 0 or any negative value counts as logged
        // out.
        return UserInfoDataStore.ytkUserId > 0L
    }

    override fun isResetGrade(): Boolean {
        return false
    }

    override fun isUserTrial(): Boolean {
        return UserInfoDataStore.trial
    }

    override fun kickOut() {
        // Does nothing for guests, or when the current activity is null or is not a
        // FragmentActivity, because the dialog needs a fragment host.
        if (isLogin()) {
            val act = ActivityManager.currentActivity
            if (act is FragmentActivity) {
                // The dialog is not cancelable, so leaving it means confirming, which ends the
                // local sign-in as logout does (the server already ended the session) and
                // navigates home.
                val alertDialog = AlertDialogDelegate.Builder()
                    .mainTitle("账号异常通知")
                    .description("登录已失效，请重新登录")
                    .confirmString("我知道了")
                    .cancelable(false)
                    .onConfirmation {
                        LoginDataMigrateLogic.clearUserInfoStore()
                        LoginDataMigrateLogic.notifyUserInfoChanged()
                        navigateToHomeAfterLogout()
                    }.build()
                CoreDelegateHelper.uiUtils.showDialog(
                    activity = act,
                    dialogFragment = alertDialog,
                )
            }
        }
    }

    override fun logout(onFinish: (() -> Unit)?) {
        // goLogin = false is passed to LoginInfoManager. Its completion callback runs the caller's
        // onFinish and then navigates home.
        LoginInfoManager.logout(
            onFinish = { runLogoutCallback(onFinish) },
            goLogin = false
        )
    }

    override fun registerDevice() {
        // Registration needs both agreements accepted, or basic mode enabled on its own. For
        // example, accepting only the user agreement without basic mode skips registration.
        val registered = DeviceInfoDataStore.run {
            (hasUserAgreement && hasChildAgreement) || enableBasicMode
        }
        if (registered) {
            RegisterLogic.doRegisterDevice()
        }
    }

    override fun showGradeDialog(
        activity: FragmentActivity,
        onGradeSet: (Int) -> Unit,
        onCancel: () -> Unit,
        onDismiss: () -> Unit
    ) {
        // showDialog may return null; in that case no listeners are attached and none of the three
        // callbacks can fire. Dismissal maps to onCancel and destruction maps to onDismiss.
        activity.showDialog(GradeSettingDialog::class.java)?.apply {
            gradeSelectedListener = { onGradeSet(it) }
            dismissListener = { onCancel() }
            destroyCallback = { onDismiss() }
        }
    }

    override fun showGradeDialogWithDefaultGrade(
        activity: FragmentActivity,
        onGradeSet: (Int) -> Unit,
        onCancel: () -> Unit,
        defaultGrade: Int
    ) {
        // Unlike showGradeDialog, no destroy callback is set. gradeId is assigned to the returned
        // dialog after showDialog returns, to preselect defaultGrade.
        activity.showDialog(GradeSettingDialog::class.java)?.apply {
            gradeSelectedListener = { onGradeSet(it) }
            dismissListener = { onCancel() }
            gradeId = defaultGrade
        }
    }

    override fun canQuickLogin(): Boolean {
        return false
    }

    override fun toLogin(
        activity: Activity,
        loginParams: Map<String, String>?,
        loginSuccessRouter: String?,
        onLoginSuccess: (() -> Unit)?
    ) {
        LoginRouteManager.startLoginFlow(
            activity = activity,
            routeParams = loginParams,
            source = loginSuccessRouter,
            onLoginSuccess = onLoginSuccess
        )
    }

    override fun updateUserGrade(grade: Int, onUserGradeUpdate: () -> Unit) {
        UserGradeLogic.updateUserGrade(grade, onUserGradeUpdate)
    }

    companion object {
        /**
         * Navigation is skipped when there is no current activity.
         */
        fun navigateToHomeAfterLogout() {
            ActivityManager.currentActivity?.let {
                CoreDelegateHelper.jumpUtilsDelegate.toHomeActivity(it)
            }
        }

        private fun runLogoutCallback(onFinish: (() -> Unit)?) {
            onFinish?.invoke()
            // onFinish runs on whatever thread LoginInfoManager calls back on, while the home
            // navigation is posted to the UI thread and so runs after onFinish has been invoked.
            CoreDelegateHelper.runOnUiThread { navigateToHomeAfterLogout() }
        }
    }
}
