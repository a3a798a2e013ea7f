package com.cytavel.android.solar.next.core.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * Global user login instance and login status. Used to jump into the specific login page and get the current user info.
 */
interface UserDelegate : IServiceProvider {
    /**
     * User unique identifier
     */
    fun getYTKUserId(): Long


    /**
     * User avatar url
     */
    fun getAvatarUrl(): String

    /**
     * User nick name
     */
    fun getNickName(): String

    /**
     * Original user nick name
     */
    fun getOriginalNickName(): String

    /**
     * Default user nick name
     */
    fun getDefaultNickName(): String

    /**
     * Device id
     */
    fun getDeviceId(): String

    /**
     * Shepherd device id
     */
    fun getShepherdDid(): String

    /**
     * Phone number
     */
    fun getPhone(): String

    /**
     * User's last install version, if any
     */
    fun getLastInstallVersion(): String?

    /**
     * User's role: 0 - student; 1 - parent; 2 - teacher; 3 - worker
     */
    fun getRole(): Int

    /**
     * Get user's grade
     */
    fun getGradeId(): Int

    /**
     * User's grade is reset or not
     */
    fun isResetGrade(): Boolean

    /**
     * Grade id for the given [productId]
     */
    fun getGradeId(productId: Int): Int

    /**
     * Grade name for the given [productId]
     */
    fun getGradeName(productId: Int): String

    /**
     * User's school name
     */
    fun getSchoolName(): String


    /**
     * User's VIP type
     */
    fun getVIPType(): Int

    /**
     * Parent mode status:
     * 1: parent mode is on and is showing on parent page
     * 2: parent mode is on and is showing on student page
     * 3: parent mode is off
     */
    fun getParentMode(): String


    /**
     * Get current user info, check if the user is logged in.
     * @return true: logged in; false: not logged in.
     */
    fun isLogin(): Boolean

    /**
     * Account level grade id
     */
    fun getAccountGradeId(): Int

    /**
     * Check whether the user has agreed to the user agreement
     * @return true: agreed; false: not agreed.
     */
    fun hasUserAgreement(): Boolean


    /**
     * Navigate to the login page.
     *
     * @param activity The activity that makes the navigation happen.
     * @param loginParams The map contains the parameters for login page. Can be one of the listed below:
     *       "loginTitle": the title of login page, case sensitive
     * @param loginSuccessRouter After login succeed, will navigate to this router
     * @param onLoginSuccess After login succeed, will call this callback.
     */
    fun toLogin(
        activity: Activity,
        loginParams: Map<String, String>? = null,
        loginSuccessRouter: String? = null,
        onLoginSuccess: (() -> Unit)? = null
    )

    /**
     * Kick the current user out
     */
    fun kickOut()

    /**
     * Log the current user out
     */
    fun logout(onFinish: (() -> Unit)? = null)

    /**
     * Show the grade dialog
     */
    fun showGradeDialog(
        activity: FragmentActivity,
        onGradeSet: (Int) -> Unit = {},
        onCancel: () -> Unit = {},
        onDismiss: () -> Unit = {}
    )

    /**
     * Unlike showGradeDialog, there is no onDismiss here, and defaultGrade has no default. Because
     * defaultGrade comes after the parameters that do have defaults, a caller that leaves out
     * onGradeSet or onCancel must pass defaultGrade by name. Passing it by position only works
     * when both callbacks are given first.
     */
    fun showGradeDialogWithDefaultGrade(
        activity: FragmentActivity,
        onGradeSet: (Int) -> Unit = {},
        onCancel: () -> Unit = {},
        defaultGrade: Int
    )

    /**
     * Update the user's grade
     */
    fun updateUserGrade(grade: Int, onUserGradeUpdate: () -> Unit = {})

    /**
     * Register the current device
     */
    fun registerDevice()

    /**
     * Check whether current user is using trial card or not
     * @return true: using trial card; false: not using trial card.
     */
    fun isUserTrial(): Boolean

    /**
     * Whether quick login is available
     */
    fun canQuickLogin(): Boolean
}
