/*
 * Answers UserDelegate queries from OdinCheckSdk.config and hostAppAbilities, and returns fixed
 * defaults (empty strings, false, 0, null) where the SDK keeps no such data. Registration,
 * kick-out and logout do nothing. Grade reads go through OdinSdkGradeLogic.resolveGradeId, while
 * updateUserGrade writes OdinGradeDataStore.gradeId. Both grade dialogs build a
 * GradeSettingDialog, set its callbacks and show it through CoreDelegateHelper's UI utils.
 */
package com.cytavel.android.odin.sdk.shared

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.sdk.OdinCheckSdk
import com.cytavel.android.odin.sdk.datastore.OdinGradeDataStore
import com.cytavel.android.odin.sdk.ui.GradeSettingDialog
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.UserDelegate
import com.cytavel.android.solar.next.core.utils.USER_UPGRADE_GRADE_MAP
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class UserDelegateImpl : UserDelegate {
    override fun getYTKUserId(): Long {
        return OdinCheckSdk.config.yTKUserId
    }

    /**
     * The original and the display nickname both read config.nickName, so they always match, and a
     * null value becomes an empty string.
     */
    override fun getOriginalNickName(): String {
        return OdinCheckSdk.config.nickName.orEmpty()
    }

    override fun getNickName(): String {
        return OdinCheckSdk.config.nickName.orEmpty()
    }

    override fun getAvatarUrl(): String {
        return OdinCheckSdk.config.avatarUrl.orEmpty()
    }

    override fun getSchoolName(): String {
        return ""
    }

    override fun getPhone(): String {
        return OdinCheckSdk.config.phone.orEmpty()
    }

    /**
     * This is the raw grade from config. getGradeId instead returns the resolved grade, so the two
     * can differ.
     */
    override fun getAccountGradeId(): Int {
        return OdinCheckSdk.config.gradeId
    }

    override fun getGradeId(): Int {
        return OdinSdkGradeLogic.resolveGradeId()
    }

    /**
     * productId is ignored, so every product gets the same resolved grade as the no-argument
     * overload.
     */
    override fun getGradeId(productId: Int): Int {
        return OdinSdkGradeLogic.resolveGradeId()
    }

    /**
     * Any grade id missing from USER_UPGRADE_GRADE_MAP falls back to the fixed label "未填写" rather
     * than null.
     */
    override fun getGradeName(productId: Int): String {
        return USER_UPGRADE_GRADE_MAP[getGradeId(productId)] ?: "未填写"
    }

    override fun getVIPType(): Int {
        return 0
    }

    override fun getDefaultNickName(): String {
        return ""
    }

    override fun isLogin(): Boolean {
        return OdinCheckSdk.hostAppAbilities.isLogin()
    }

    override fun isUserTrial(): Boolean {
        return false
    }

    override fun getLastInstallVersion(): String? {
        return null
    }

    override fun isResetGrade(): Boolean {
        return false
    }

    override fun hasUserAgreement(): Boolean {
        return OdinCheckSdk.config.hasUserAgreement()
    }

    override fun getDeviceId(): String {
        return OdinCheckSdk.config.deviceId
    }

    override fun getShepherdDid(): String {
        return ""
    }

    override fun canQuickLogin(): Boolean {
        return false
    }

    override fun registerDevice() {
    }

    override fun kickOut() {
    }

    override fun getParentMode(): String {
        return ""
    }

    /**
     * The role is taken from the config's getProductId2 value and not from any user field.
     */
    override fun getRole(): Int {
        return OdinCheckSdk.config.getProductId2()
    }

    /**
     * The new grade is stored before the callback runs, so the callback already sees the updated
     * value. The callback runs synchronously on the caller's thread.
     */
    override fun updateUserGrade(grade: Int, onUserGradeUpdate: () -> Unit) {
        OdinGradeDataStore.gradeId = grade
        onUserGradeUpdate()
    }

    override fun logout(onFinish: (() -> Unit)?) {
    }

    override fun toLogin(
        activity: Activity,
        loginParams: Map<String, String>?,
        loginSuccessRouter: String?,
        onLoginSuccess: (() -> Unit)?
    ) {
        // The host call takes the router before the params, which is the reverse of this method's
        // parameter order.
        OdinCheckSdk.hostAppAbilities.toLogin(activity, loginSuccessRouter, loginParams)
    }

    override fun showGradeDialog(
        activity: FragmentActivity,
        onGradeSet: (grade: Int) -> Unit,
        onCancel: () -> Unit,
        onDismiss: () -> Unit
    ) {
        // No defaultGrade is set here, so the dialog keeps the grade read when it was constructed.
        GradeSettingDialog().apply {
            this.onGradeSet = onGradeSet
            this.onCancel = onCancel
            this.onDismiss = onDismiss
        }.let {
            CoreDelegateHelper.getUIUtils().showDialog(activity, it)
        }
    }

    override fun showGradeDialogWithDefaultGrade(
        activity: FragmentActivity,
        onGradeSet: (grade: Int) -> Unit,
        onCancel: () -> Unit,
        defaultGrade: Int
    ) {
        // onDismiss is not set here, so it stays the dialog's no-op default.
        GradeSettingDialog().apply {
            this.onGradeSet = onGradeSet
            this.defaultGrade = defaultGrade
            this.onCancel = onCancel
        }.let {
            CoreDelegateHelper.getUIUtils().showDialog(activity, it)
        }
    }
}
