/*
 * Gathers the navigation entry points for composition checking and polishing. Result pages open
 * either as H5 pages or as native activities. An H5 page's URL is the host plus a path whose
 * placeholders are filled in, and the web app helper shows it. Native pages get their inputs
 * through sessions: either a floating session created just before launch, or a request manager set
 * on the OdinCheckSession of the calling activity. Camera entries first log monitoring events for
 * logged-in users, and toPolishCamera keeps a click timestamp in this singleton.
 */
package com.cytavel.android.odin.check

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.check.activity.BatchCheckResultActivity
import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.activity.CheckResultActivity
import com.cytavel.android.odin.check.activity.CheckStyleCameraActivity
import com.cytavel.android.odin.check.activity.EnglishCheckCameraActivity
import com.cytavel.android.odin.check.activity.PhotoWritingCameraActivity
import com.cytavel.android.odin.check.activity.PolishCameraActivity
import com.cytavel.android.odin.check.data.BatchCheckEnableData
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.logic.BatchCheckCurrentRequestManager
import com.cytavel.android.odin.check.logic.CheckCurrentRequestManager
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.check.monitor.PolishMonitorKLog
import com.cytavel.android.odin.check.photo.writing.PhotoWritingCameraSession
import com.cytavel.android.odin.check.viewmodel.CustomStyleSession
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.sessions.api.Session
import com.cytavel.sessions.api.Sessions
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 批改相关页面跳转统一对外接口,包括框架相机和框架结果页
 */
object CheckManager {

    fun enableBatchCheck(): Boolean {
        // The remote switch and the user role must both agree. A null config or a null enable
        // gives false, as does any role other than 2.
        val batchCheckEnableData = CoreDelegateHelper.getOrionHelper().get(ODIN_BATCH_CHECK_ENABLE, BatchCheckEnableData::class.java)
        return batchCheckEnableData?.enable == true && CoreDelegateHelper.getUserManager().getRole() == 2
    }

    fun toBatchCheckResult(activity: Activity, batchQueryId: String) {
        if (batchQueryId.isNotBlank()) {
            // The replace call binds to the literal before the + concatenation, so only the path
            // is searched for the placeholder and the host is left as it is.
            val url = OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-check-composition/check-result-next.html?batchQueryId={batchQueryId}#/"
                .replace("{batchQueryId}", batchQueryId)

            CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
                activity,
                "",
                url,
                OdinProductConfig(),
                true,
                true,
                false,
                true
            )
        } else {
            // A blank id opens the native batch result page instead, with no extras.
            activity.startActivity(Intent(activity, BatchCheckResultActivity::class.java))
        }
    }

    fun toCheckCamera(activity: Activity, showExample: Boolean = false, fromType: Int? = null) {
        // Both checks run only for logged-in users. The limit event fires when the count has
        // reached the limit, for example 5 of 5, yet the camera opens either way.
        if (CoreDelegateHelper.getUserManager().isLogin() && CheckDataStore.compositionCheckCount >= CheckDataStore.compositionCheckLimit) {
            CheckCameraFrog().eventCorrectLimit()
        }
        if (CoreDelegateHelper.getUserManager().isLogin()) {
            CheckMonitorKLog()
                .monitorOnCheckOutOfLimit(CheckDataStore.compositionCheckCount.toString())
        }
        val intent = Intent(activity, CheckCameraActivity::class.java)
        intent.putExtra("showExampleFromRouter", showExample)
        // The extra is added only when fromType is non-null; the default null leaves it out
        // entirely.
        fromType?.run {
            intent.putExtra("fromtype", this)
        }
        activity.startActivity(intent)
    }

    fun toCheckDemoResult(activity: Activity) {
        // Demo results use a fixed queryId rather than one from a real check.
        val url = OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-check-composition/check-result-new.html?queryId={queryId}#/"
            .replace("{queryId}", "1359bddec8f24a5aa4693ffb63e90dcb")

        CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
            activity,
            "",
            url,
            OdinProductConfig(),
            true,
            true,
            false,
            true
        )
    }

    fun toCheckDemoResultForLeo(activity: Activity, isFromAggregation: Boolean = false) {
        // isFromAggregation is written into the query string as "true" or "false".
        val url = OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-check-composition/check-result-new.html?queryId={queryId}&isFromAggregation={isFromAggregation}#/"
            .replace("{queryId}", "1359bddec8f24a5aa4693ffb63e90dcb")
            .replace("{isFromAggregation}", isFromAggregation.toString())

        CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
            activity,
            "",
            url,
            OdinProductConfig(),
            true,
            true,
            false,
            true
        )

    }

    fun toCheckHistoryResult(activity: Activity, queryId: String) {
        val url = OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-check-composition/check-result-new.html?queryId={queryId}#/"
            .replace("{queryId}", queryId)

        CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
            activity,
            "",
            url,
            OdinProductConfig(),
            true,
            true,
            false,
            true
        )

    }

    fun toCheckResult(activity: Activity, queryId: String, checkStartTime: String) {
        // Only an empty queryId falls back to the native page; a queryId made of spaces still
        // builds the H5 URL.
        if (queryId.isNotEmpty()) {
            val url = OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-check-composition/check-result-next.html?queryId={queryId}&checkStartTime={checkStartTime}#/"
                .replace("{queryId}", queryId)
                .replace("{checkStartTime}", checkStartTime)

            CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
                activity,
                "",
                url,
                OdinProductConfig(),
                true,
                true,
                false,
                true
            )
        } else {
            activity.startActivity(Intent(activity, CheckResultActivity::class.java))
        }
    }

    fun toCustomStyleCamera(activity: Activity, webApp: IWebApp, trigger: String) {
        // The intent carries no extras, so this floating session is the only thing set up here to
        // hold webApp and trigger for the camera page.
        Sessions.createFloating(activity) { CustomStyleSession(webApp, trigger) }
        activity.startActivity(Intent(activity, CheckStyleCameraActivity::class.java))
    }

    fun toEnglishCheckCameraActivity(activity: Activity) {
        activity.startActivity(Intent(activity, EnglishCheckCameraActivity::class.java))
    }

    fun toPhotoWritingCameraActivity(activity: Activity, showPhotoWriteWords: Boolean, selectedTab: Int) {
        // This follows the custom style camera pattern: the word flag and the tab are held in a
        // floating session, not in the intent.
        Sessions.createFloating(activity) { PhotoWritingCameraSession(showPhotoWriteWords, selectedTab) }
        activity.startActivity(Intent(activity, PhotoWritingCameraActivity::class.java))
    }

    /**
     * 快速重复点击时不重复进入拍照页
     */
    private var lastClickTime: Long = 0
    fun toPolishCamera(activity: Activity) {
        val currentTime = System.currentTimeMillis()
        // Calls within 500 ms of the last accepted one are dropped. For example, taps at 1000 and
        // then 1300 make the second return early, while a tap at 1600 opens the camera again.
        // lastClickTime moves only on accepted calls.
        if (currentTime - lastClickTime < 500) {
            return
        }
        lastClickTime = currentTime

        val user = CoreDelegateHelper.getUserManager()
        if (user.isLogin()) {
            // The monitor receives the current polish count as a string. Logged-out users skip
            // monitoring but still reach the camera.
            PolishMonitorKLog().monitorOnPolishStart(CheckDataStore.compositionPolishCount.toString())
        }
        val intent = Intent(activity, PolishCameraActivity::class.java)
        activity.startActivity(intent)
    }

    fun toPolishDemoResult(activity: Activity) {
        // Polish pages add photoPolish=1 to the URL and pass two fewer flags to the web helper
        // than the check result pages.
        val url = OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-check-composition/polish-full-text.html?queryId={queryId}&photoPolish=1#/"
            .replace("{queryId}", "1359bddec8f24a5aa4693ffb63e90dcb")

        CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
            activity,
            "",
            url,
            OdinProductConfig(),
            true,
            true
        )
    }

    fun toPolishResult(activity: FragmentActivity, queryId: String) {
        val url = OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-check-composition/polish-full-text.html?queryId={queryId}&photoPolish=1#/"
            .replace("{queryId}", queryId)

        CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
            activity,
            "",
            url,
            OdinProductConfig(),
            true,
            true
        )
    }

    fun toBatchCheckResult(activity: Activity, imageIds: List<List<String>>, gradeId: Int, styleId: Int) {
        // Reuses the check session tied to this activity and stores a new batch request manager on
        // it, replacing any earlier one; the result page itself gets no extras.
        val session = Sessions.requireSession(OdinCheckSession::class.java as Class<Session>, activity) as OdinCheckSession
        session.batchCheckRequestManager = BatchCheckCurrentRequestManager(imageIds, gradeId, styleId)
        activity.startActivity(Intent(activity, BatchCheckResultActivity::class.java))
    }

    fun toCheckResult(activity: Activity, imageIds: List<String>) {
        val session = Sessions.requireSession(OdinCheckSession::class.java as Class<Session>, activity) as OdinCheckSession
        // The single check request takes the grade from the current user, while the batch variant
        // takes gradeId and styleId from the caller.
        session.checkRequestManager = CheckCurrentRequestManager(imageIds, CoreDelegateHelper.getUserManager().getGradeId())
        activity.startActivity(Intent(activity, CheckResultActivity::class.java))
    }
}
