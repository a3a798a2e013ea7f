/*
 * Routes the user into the essay-checking screens: the camera, the custom-style camera, and single
 * or batch result pages. Each result route first stores a request manager on a CheckSession and
 * then starts the result activity, so the session must hold the manager before the screen opens.
 * History routes reuse the activity's CheckSession or create a floating one. Current-result routes
 * expect a session to exist already. The camera route checks login and the daily check limit kept
 * in CheckDataStore.
 */
package com.cytavel.android.odin.business.check

import android.app.Activity
import android.content.Intent
import android.text.format.DateUtils
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.check.activity.BatchCheckResultActivity
import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.activity.CheckResultActivity
import com.cytavel.android.odin.check.activity.CheckStyleCameraActivity
import com.cytavel.android.odin.business.check.data.BatchCheckEnableData
import com.cytavel.android.odin.business.check.frog.CheckCameraFrog
import com.cytavel.android.odin.business.check.logic.BatchCheckCurrentRequestManager
import com.cytavel.android.odin.business.check.logic.BatchCheckHistoryRequestManager
import com.cytavel.android.odin.business.check.logic.CheckCurrentRequestManager
import com.cytavel.android.odin.business.check.logic.CheckDemoRequestManager
import com.cytavel.android.odin.business.check.logic.CheckHistoryRequestManager
import com.cytavel.android.odin.business.check.viewmodel.CustomStyleSession
import com.cytavel.android.odin.business.login.logic.LoginRouteManager
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.ROLE_TEACHER
import com.cytavel.android.odin.core.ui.AlertDialogDelegate
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.sessions.api.Sessions
import com.bramenia.android.vgo.webappinterface.IWebApp

object CheckManager {
    /**
     * 跳转到批改结果界面（历史）：先在session中设置请求管理器，然后打开批改结果界面
     *
     * @param [activity] activity
     * @param [queryId] ai批改返回的id
     */
    fun toBatchCheckHistoryResult(activity: Activity, queryId: String) {
        // The safe cast gives null for an activity that is not a FragmentActivity, and a floating
        // CheckSession is then created. Because of this, opening a history result does not need an
        // earlier checking flow.
        val checkSession = Sessions.findSession(CheckSession::class.java, activity as? FragmentActivity)
            ?: Sessions.createFloating(activity) { CheckSession() }
        // Only the batch manager is assigned here. Any single-check manager already on a reused
        // session stays set, and CheckSession.checkResultData gives that manager priority.
        checkSession.batchCheckRequestManager = BatchCheckHistoryRequestManager(
            queryId
        )
        activity.startActivity(Intent(activity, BatchCheckResultActivity::class.java))
    }

    /**
     * 跳转到批改结果界面（当前）
     *
     * @param [activity] activity
     * @param [imageIds] imageids
     * @param [gradeId] grade id
     * @param [styleId] style id
     */
    fun toBatchCheckResult(activity: Activity, imageIds: List<List<String>>, gradeId: Int, styleId: Int) {
        // This route uses requireSession rather than find-or-create, so the caller's flow must
        // already hold a CheckSession for this activity.
        val checkSession = Sessions.requireSession(CheckSession::class.java, activity)
        checkSession.batchCheckRequestManager = BatchCheckCurrentRequestManager(
            imageIds, gradeId, styleId
        )
        activity.startActivity(Intent(activity, BatchCheckResultActivity::class.java))
    }

    /**
     * 判断是否支持多文批改
     *
     * @return [Boolean]
     */
    fun enableBatchCheck(): Boolean {
        // Batch checking needs both conditions. If the remote config value under
        // ODIN_BATCH_CHECK_ENABLE is missing, data is null and the result is false. A teacher
        // without the flag is also false.
        val data = CoreDelegateHelper.orionHelper.get(ODIN_BATCH_CHECK_ENABLE, BatchCheckEnableData::class.java)
        return (data?.enable == true) && (CoreDelegateHelper.userManager.role == ROLE_TEACHER)
    }

    /**
     * 跳转到作文批改拍照界面
     *
     * @param [activity] activity
     */
    fun toCheckCamera(activity: Activity) {
        // Check if the user has logged in
        if (CoreDelegateHelper.userManager.isLogin()) {
            // If the composition count was last updated before today, reset it and notify listeners
            val userInfoDataStore = CheckDataStore
            // The reset runs before the limit check. For example, with a limit of 3, a count of 3
            // left from yesterday becomes 0, so the camera opens instead of the limit dialog.
            if (!DateUtils.isToday(userInfoDataStore.checkCountUpdateTime)) {
                userInfoDataStore.compositionCheckCount = 0
                LiveEventBus.get<Boolean>("userinfo_change_event").post(true)
            }
            // Show dialog and send event to track when composition count reaches limit
            if (userInfoDataStore.compositionCheckCount >= userInfoDataStore.compositionCheckLimit) {
                // The dialog text shows the current limit from CheckDataStore.
                val dialog = AlertDialogDelegate.Builder()
                    .mainTitle("批改次数超出限制")
                    .description("每个用户单日最多支持批改${userInfoDataStore.compositionCheckLimit}篇作文，请明天再来吧")
                    .confirmString("好的")
                    .build()
                // A plain Activity is passed as null here.
                CoreDelegateHelper.uiUtils.showDialog(
                    activity as? FragmentActivity,
                    dialog
                )
                // This records a tracking event for the user who hit the limit. The camera is not
                // opened in this branch.
                CheckCameraFrog().eventCorrectLimit()
            } else {
                activity.startActivity(Intent(activity, CheckCameraActivity::class.java))
            }
        } else {
        // Jump to login page
        LoginRouteManager.startLoginFlow(activity, source = "native://odin-xyzw/checkCamera")
        }
    }

    /**
     * 跳转到自定义风格拍照页面
     *
     * @param [activity] activity
     * @param [webApp] web应用程序
     * @param [trigger] 触发器
     */
    fun toCustomStyleCamera(activity: Activity, webApp: IWebApp, trigger: String) {
        // If a CustomStyleSession already exists it is kept as is, and the webApp and trigger from
        // this call are not applied to it.
        Sessions.findSession(CustomStyleSession::class.java, activity as? FragmentActivity)
            ?: Sessions.createFloating(activity) { CustomStyleSession(webApp, trigger) }
        activity.startActivity(Intent(activity, CheckStyleCameraActivity::class.java))
    }

    /**
     * 跳转到批改结果界面（当前）：先在session中设置请求管理器，然后打开批改结果界面
     *
     * @param [activity] activity
     * @param [imageIds] imageids
     */
    fun toCheckResult(activity: Activity, imageIds: List<String>) {
        val checkSession = Sessions.requireSession(CheckSession::class.java, activity)
        // The grade is read from the user manager at call time, not from CheckSession.checkGrade.
        checkSession.checkRequestManager = CheckCurrentRequestManager(
            imageIds,
            CoreDelegateHelper.userManager.gradeId
        )
        activity.startActivity(Intent(activity, CheckResultActivity::class.java))
    }

    /**
     * 跳转到批改结果界面（Demo）
     *
     * @param [activity] activity
     */
    fun toCheckDemoResult(activity: Activity) {
        // The session is looked up with no activity. Any existing checkRequestManager is replaced
        // by the demo manager.
        val checkSession = Sessions.requireSession(CheckSession::class.java, null)
        checkSession.checkRequestManager = CheckDemoRequestManager()
        activity.startActivity(Intent(activity, CheckResultActivity::class.java))
    }

    /**
     * 跳转到批改结果界面（历史）：先在session中设置请求管理器，然后打开批改结果界面
     *
     * @param [activity] activity
     * @param [queryId] ai批改返回的id
     */
    fun toCheckHistoryResult(activity: Activity, queryId: String) {
        val checkSession = Sessions.findSession(CheckSession::class.java, activity as? FragmentActivity)
            ?: Sessions.createFloating(activity) { CheckSession() }
        // Unlike the other managers, the history manager is also given the session itself.
        checkSession.checkRequestManager = (CheckHistoryRequestManager(
            queryId, checkSession
        ))
        activity.startActivity(Intent(activity, CheckResultActivity::class.java))
    }
}
