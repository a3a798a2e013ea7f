/*
 * Hosts the check-result web page inside a bottom sheet and keeps native and page state in step.
 * The constructor stacks four children in a fixed order (background, web view, state view, arrow),
 * and the accessors read them back by index, so that order must not change. Web load callbacks
 * feed a LiveData whose observer, active only while attached, shows loading or error overlays and
 * sets the sheet's drag rules. Result JSON arrives through setCheckResultData and the sentence
 * setters, and reaches the page only once it has sent its getCheckResult trigger. Bridge commands
 * registered at construction route page requests to the current result activity and its check
 * session.
 */
package com.cytavel.android.odin.check.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.vallenix.android.solar.log.L
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.activity.CheckResultActivity
import com.cytavel.android.odin.check.frog.CheckResultFrog
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.check.logic.ICheckResultPage
import com.cytavel.android.odin.check.logic.onCheckIndexChange
import com.cytavel.android.odin.check.logic.onShowCheckWebView
import com.cytavel.android.odin.check.logic.renderCheckLevelIcon
import com.cytavel.android.odin.check.logic.triggerWebViewClick
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.OdinStateType
import com.cytavel.android.solar.next.core.utils.dp
import com.cytavel.android.solar.next.core.utils.px2dp
import com.cytavel.android.solar.next.webapp.bridge.NamedWebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.WebAppBroadcast
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommandManager
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccessWithObject
import com.cytavel.android.solar.next.webapp.monitor.WebViewMonitorKLog
import com.cytavel.android.solar.next.webapp.monitor.getPageDocument
import com.cytavel.android.solar.next.webapp.monitor.getUrlPath
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import com.bramenia.android.vgo.webappinterface.WebAppLoadListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * isHistory is read only during construction, where it picks which result page URL to load; it is
 * not kept as a field.
 */
@SuppressLint("ClickableViewAccessibility")
class CheckResultWebControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    isHistory: Boolean = false
) : FrameLayout(context, attrs) {

    /**
     * States written by the web view's load listener; LoadSuccess has no handling in the observer,
     * so the overlay stays as it was until showCheckWebView or result data hides it.
     */
    enum class LoadState {
        LoadStart,
        LoadSuccess,
        LoadFail
    }

    /**
     * Set when setCheckResultData gets a non-zero status and cleared on status 0; while true the
     * load-state observer does nothing and showCheckWebView leaves the error overlay visible.
     */
    private var batchCheckFailed = false

    private val monitor = WebViewMonitorKLog()

    /**
     * Holds the latest load state; it is written from the load listener and observed only between
     * attach and detach.
     */
    private val loadState = MutableLiveData<LoadState>()

    /**
     * Latest result JSON as a string; empty means no result yet or the last result failed, and the
     * sentence setters return early when it is blank.
     */
    var checkResultJson = ""
        private set
    /**
     * Callback id from the page's getCheckResult request; data is pushed only once this is
     * non-blank, so whichever of trigger or data arrives second does the push.
     */
    private var webViewResultTrigger = ""
    /**
     * Works against the activity that is current when a state is delivered, not necessarily the
     * one that built the view; it returns early with no state view, no live result page, or after
     * a batch failure.
     */
    private val webViewStateObserver: Observer<LoadState> = Observer { loadState ->
        val stateView = stateView ?: return@Observer
        val activity = CoreDelegateHelper.getActivityManager()
            .getCurrentActivity() as? ICheckResultPage
            ?: return@Observer
        if (activity.isDestroyed() || activity.isFinishing()) {
            return@Observer
        }
        val behavior = BottomSheetBehavior.from(activity.bottomSheet)
        if (batchCheckFailed) {
            return@Observer
        }
        when (loadState) {
            // Loading shows the spinner overlay, drops any retry click and lets the sheet be
            // dragged.
            LoadState.LoadStart -> {
                stateView.visibility = View.VISIBLE
                stateView.setState(OdinStateType.LOADING)
                stateView.setOnClickListener(null)
                behavior.isDraggable = true
            }

            LoadState.LoadSuccess -> {
            }

            // Failure shows an error that reloads the page on tap, forces the sheet to
            // half-expanded and locks dragging until a successful setCheckResultData unlocks it.
            LoadState.LoadFail -> {
                stateView.visibility = View.VISIBLE
                stateView.setState(OdinStateType.ERROR)
                stateView.setOnClickListener { reload() }
                behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                behavior.isDraggable = false
                activity.onShowCheckWebView()
            }
        }
    }

    /**
     * Resolved on every read from the current activity, so it can be null and may differ between
     * two reads in the same handler.
     */
    private val checkSession: OdinCheckSession?
        get() {
            return (CoreDelegateHelper.getActivityManager().getCurrentActivity() as? ICheckResultPage)
                ?.odinCheckSession
        }

    /**
     * The child order built here is what the index accessors rely on: mask 0, web view 1, state
     * view 2, arrow 3.
     */
    init {
        val maskView = View(context).apply {
            setBackgroundResource(R.drawable.odin_check_result_webview_bg)
        }
        addView(maskView)
        val webView = CheckResultWebView(context, attrs)
        // Autofill is turned off for the web view and its descendants on API 26 and later, where
        // the property exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        webView.isFocusableInTouchMode = false
        webView.setBackgroundColor(Color.TRANSPARENT)
        addView(webView)
        initWebViewCommand(webView)

        webView.setWebAppLoadListener(object : WebAppLoadListener {
            override fun onLoadStart() {
                this@CheckResultWebControlView.loadState.value = LoadState.LoadStart
            }

            // A finish without a stored success counts as a failure, so a page that ends without
            // onLoadSuccess still shows the error overlay.
            override fun onLoadFinish() {
                if (this@CheckResultWebControlView.loadState.value != LoadState.LoadSuccess) {
                    this@CheckResultWebControlView.loadState.value = LoadState.LoadFail
                }
            }

            override fun onLoadSuccess() {
                // Sends the screen width, converted with px2dp, to the page's setRfs before the
                // state is marked successful.
                val rfs = ScreenDimenHelper.getScreenWidth(context).px2dp
                webView.loadUrl("javascript:window.setRfs($rfs)")
                this@CheckResultWebControlView.loadState.value = LoadState.LoadSuccess
            }

            override fun onLoadFail(httpCode: Int) {
                this@CheckResultWebControlView.loadState.value = LoadState.LoadFail
            }
        })
        // History mode loads a different page of the same composition; both URLs get the common
        // parameters added by the web-app helper.
        if (!isHistory) {
            webView.loadUrl(
                CoreDelegateHelper.getWebAppHelper().addUrlCommonParam(
                    "${OdinDelegateHelper.getUrlUtilsDelegate().host}" +
                        "/h5/odin-web-check-composition/check-result-v2.html#/",
                    OdinProductConfig()
                )
            )
        } else {
            webView.loadUrl(
                CoreDelegateHelper.getWebAppHelper().addUrlCommonParam(
                    "${OdinDelegateHelper.getUrlUtilsDelegate().host}" +
                        "/h5/odin-web-check-composition/check-result-history.html#/",
                    OdinProductConfig()
                )
            )
        }
        addStateView(context)
        addArrowImageView(context)
    }

    /**
     * The arrow is centered 14 dp below the top and, being added last, draws above the other
     * children.
     */
    private fun addArrowImageView(context: Context) {
        val arrowImageView = ImageView(context).apply {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            params.topMargin = 14.dp
            layoutParams = params
            setImageResource(R.drawable.odin_check_result_arrow_normal)
        }
        addView(arrowImageView)
    }

    /**
     * Index 2 holds the state view only because addStateView runs after the web view is added;
     * this returns null if that order changes.
     */
    private val stateView: CheckResultStateView?
        get() = getChildAt(2) as? CheckResultStateView

    val arrowView: ImageView?
        get() = getChildAt(3) as? ImageView

    private fun addStateView(context: Context) {
        val stateView = CheckResultStateView(context).apply {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            }
            layoutParams = params
            visibility = View.GONE
        }
        addView(stateView)
    }

    /**
     * Index 1 is the web view added in init; this returns null before that addView call.
     */
    val webView: BaseWebApp?
        get() = getChildAt(1) as? BaseWebApp

    /**
     * Registers every bridge command on the web view and builds them with one fixed id; each
     * handler looks up the current activity itself rather than holding a reference.
     */
    private fun initWebViewCommand(webView: CheckResultWebView) {
        WebAppCommandManager.with(webView)
            .addCommand(
                SetScrollStateCommand {
                    // The page reports whether it is scrolled to the top, and the flag is stored
                    // on the web view.
                    webView.isScrollTop = it
                }
            )
            .addCommand(
                GetCheckResultCommand { trigger ->
                    webViewResultTrigger = trigger
                    // If result data arrived before the page asked, it is sent now and the time
                    // elapsed since check success is logged with the query id.
                    if (checkResultJson.isNotBlank()) {
                        updateCheckDataToWebView()
                        checkSession?.checkSuccessTime?.let {
                            CheckMonitorKLog().monitorSetCheckResultData(
                                getPassedMillisecondTime(it.toLong()),
                                checkSession?.queryId.toString()
                            )
                        }
                    }
                }
            )
            .addCommand(
                NamedWebAppCommand("changeCheckIndex") { _, param ->
                    onCheckIndexChange(param)
                }
            )
            .addCommand(
                NamedWebAppCommand("showGradeDialog") { webApp, param ->
                    ((param?.get("currentGrade") as? Double)?.toInt())?.let { currentGrade ->
                        val activity = CoreDelegateHelper.getActivityManager()
                            .getCurrentActivity() as? CheckResultActivity
                            ?: return@let
                        // The activity is told of a web view click before the dialog opens.
                        activity.triggerWebViewClick()

                        // currentGrade must arrive as a Double and is truncated to Int, otherwise
                        // no dialog opens; confirm stores the grade on the session, returns it to
                        // the page and updates the user's grade, while dismissal returns -1.
                        CoreDelegateHelper.getUserManager().showGradeDialogWithDefaultGrade(
                            activity,
                            {
                                activity.odinCheckSession.checkGrade = it
                                webApp.callbackSuccess(param.getTrigger(), it)
                                CoreDelegateHelper.getUserManager().updateUserGrade(it)
                            },
                            {
                                webApp.callbackSuccess(param.getTrigger(), -1)
                            },
                            currentGrade
                        )
                    }
                }
            )
            .addCommand(
                NamedWebAppCommand("showStyleDialog") { webApp, param ->
                    val activity = CoreDelegateHelper.getActivityManager()
                        .getCurrentActivity() as? CheckResultActivity
                        ?: return@NamedWebAppCommand
                    ((param?.get("currentStyle") as? Double)?.toInt())?.let { currentStyle ->
                        CheckStyleDialog.showDialog(
                            activity,
                            {
                                // Confirm stores the style id on the session and returns it;
                                // cancel returns -1, as the grade dialog does.
                                activity.odinCheckSession.checkStyleId = it
                                webApp.callbackSuccess(param.getTrigger(), it)
                            },
                            {
                                webApp.callbackSuccess(param.getTrigger(), -1)
                            },
                            currentStyle,
                            activity.odinCheckSession.queryId
                        )
                    }
                }
            )
            .addCommand(
                NamedWebAppCommand("setSaveCheckResultEnable") { _, _ ->
                    checkSession?.checkSuccessTime?.let {
                        // The handler logs the time since check success with the query id and
                        // ignores its parameter.
                        CheckMonitorKLog().monitorSetSaveResultEnable(
                            getPassedMillisecondTime(it.toLong()),
                            checkSession?.queryId.toString()
                        )
                    }
                }
            ).addCommand(
                NamedWebAppCommand("showCompositionLevel") { _, param ->
                    ((param?.get("level") as? Double)?.toInt())?.let { level ->
                        CoreDelegateHelper.getActivityManager().getCurrentActivity()
                            ?.let {
                                // The level icon is drawn only when the current activity is a
                                // result page; other activities ignore the request.
                                if (it is ICheckResultPage) {
                                    it.renderCheckLevelIcon(level)
                                }
                            }
                    }
                }
            ).addCommand(
                NamedWebAppCommand("showCheckWebView") { _, _ ->
                    val activity = CoreDelegateHelper.getActivityManager()
                        .getCurrentActivity() as? ICheckResultPage
                    // The activity is told to show the web view only while it is alive; the
                    // overlay is hidden unless a batch failure error is on display.
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        activity.onShowCheckWebView()
                    }
                    if (!batchCheckFailed) {
                        stateView?.visibility = View.GONE
                    }
                }
            ).addCommand(
                NamedWebAppCommand("odinSentenceReviewFinish") { _, _ ->
                    (CoreDelegateHelper.getActivityManager().getCurrentActivity() as? ICheckResultPage)
                        ?.onSentenceReviewFinish()
                }
            ).addCommand(
                NamedWebAppCommand("odinShowSyncCompositionSwitchAlert") { _, param ->
                    val context = CoreDelegateHelper.getActivityManager().getCurrentActivity()
                        // Runs only with a FragmentActivity current and a Double grade; a missing
                        // token or correctMode becomes an empty string.
                        as? FragmentActivity ?: return@NamedWebAppCommand
                    (param?.get("grade") as? Double)?.toInt()?.let { grade ->
                        val token = param?.get("token") as? String ?: ""
                        val taskCode = param?.get("correctMode") as? String ?: ""
                        // This value is the mode label sent to analytics: single when a
                        // single-check request manager exists, otherwise multiple.
                        val queryId = if (checkSession?.checkRequestManager != null) {
                            "single"
                        } else {
                            "multiple"
                        }
                        val taskId = checkSession?.queryId
                        val batchId = checkSession?.batchCheckRequestManager?.batchQueryId
                        // Index is 1-based: single checks always send 1, batch checks add 1 to the
                        // session's current index, e.g. index 2 gives 3, and a missing index gives
                        // 1.
                        val index = if (checkSession?.checkRequestManager != null) {
                            "1"
                        } else {
                            val currentIndex = (checkSession?.batchCurrentCompositionIndex ?: 0) + 1
                            currentIndex.toString()
                        }
                        // Confirm returns the chosen grade and token to the page and logs the
                        // choice with its tag; cancel logs the same event with an empty tag.
                        CheckSyncCompositionDialog.showSyncCompositionDialog(
                            grade,
                            token,
                            context,
                            {
                                    gradeParam,
                                    token,
                                    tag
                                ->
                                val callbackParam = JSONObject()
                                callbackParam.put("grade", gradeParam)
                                callbackParam.put("token", token)
                                // Answers through this view's own web view; the callback's web app
                                // argument is ignored in this handler.
                                this@CheckResultWebControlView.webView?.callbackSuccessWithObject(
                                    param.getTrigger(),
                                    callbackParam.toString()
                                )
                                CheckResultFrog().clickEvaluateFloatModeSyncFloatChoose(
                                    taskCode,
                                    queryId,
                                    taskId ?: "",
                                    batchId ?: "",
                                    index,
                                    "1",
                                    tag
                                )
                            },
                            {
                                CheckResultFrog().clickEvaluateFloatModeSyncFloatChoose(
                                    taskCode,
                                    queryId,
                                    taskId ?: "",
                                    batchId ?: "",
                                    index,
                                    "1",
                                    ""
                                )
                            }
                        )
                        // The display event is logged right after the dialog is requested, with
                        // the same values as the choice events.
                        CheckResultFrog().eventEvaluateFloatModeSyncFloat(
                            taskCode,
                            queryId,
                            taskId ?: "",
                            batchId ?: "",
                            index
                        )
                    }
                }
            ).addCommand(
                NamedWebAppCommand("odinSetCurrentCheckMode") { _, param ->
                    ((param?.get("checkMode") as? Double)?.toInt())?.let { checkMode ->
                        checkSession?.compositionItemInfo?.checkMode = checkMode
                    }
                }
            ).build(51000002)
    }

    /**
     * Sends only when both trigger and data exist; the two time fields go into a fresh parse on
     * each call, so checkResultJson is not changed, and a null session leaves those keys out
     * because org.json put with null removes the key.
     */
    private fun updateCheckDataToWebView() {
        if (webViewResultTrigger.isNotBlank() && checkResultJson.isNotBlank()) {
            val dataObject = JSONObject(checkResultJson)
            dataObject.put("startCheckTime", checkSession?.startCheckTime)
            dataObject.put("switchCheckTime", checkSession?.switchCheckTime)
            webView?.callbackSuccessWithObject(webViewResultTrigger, dataObject.toString())
        }
    }

    /**
     * Acts only when both tab and sentenceId are Double values; it forwards them, truncated to
     * Int, to the current result page.
     */
    private fun onCheckIndexChange(params: Map<String, Any>?) {
        ((params?.get("tab") as? Double)?.toInt())?.let { checkIndex ->
            ((params?.get("sentenceId") as? Double)?.toInt())?.let { sentenceId ->
                L.info(
                    "CheckResultWebControlView",
                    "changeCheckId: $checkIndex, $sentenceId"
                )
                val currentActivity = CoreDelegateHelper.getActivityManager()
                    .getCurrentActivity() as? ICheckResultPage
                if (currentActivity != null) {
                    currentActivity.onCheckIndexChange(checkIndex, sentenceId)
                }
            }
        }
    }

    /**
     * Unregisters the web view from WebAppBroadcast; the owner must call it, since detaching from
     * the window does not.
     */
    fun destroy() {
        webView?.let {
            WebAppBroadcast.unregisterObserver(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is paired with the removal in onDetachedFromWindow, so the observer never
        // outlives the attached period.
        loadState.observeForever(webViewStateObserver)
        // Posts the current state again so the observer handles it once more on a later main-loop
        // pass after attach.
        loadState.value?.let { loadState.postValue(it) }
    }

    fun onCheckShareClick() {
        webView?.loadUrl("javascript:window.onCheckShareClick()")
    }

    fun onClickSentenceId(sentenceId: Int) {
        webView?.loadUrl("javascript:window.setCheckSentenceId($sentenceId)")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadState.removeObserver(webViewStateObserver)
    }

    /**
     * Records whether the touch lies within 70 dp of the top for the web view to use; interception
     * itself is left to FrameLayout.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        (webView as? CheckResultWebView)?.isClickTop = ev.y < 70.dp
        L.info("CheckResultWebControlView", "onInterceptTouchEvent: ${ev.y}, ${ev.action}")
        return super.onInterceptTouchEvent(ev)
    }

    fun reload() {
        webView?.reload()
    }

    /**
     * Asks the page to reset, resumes the web view and its timers, and switches the arrow to the
     * up image.
     */
    fun reset() {
        webView?.loadUrl("javascript:window.resetCheckState()")
        webView?.onResume()
        webView?.resumeTimers()
        arrowView?.setImageResource(R.drawable.odin_check_result_arrow_up)
    }

    /**
     * Status 0 means success; any other status is shown as an error with text from
     * getCheckErrorText.
     */
    fun setCheckResultData(data: String, status: Int) {
        if (status == 0) {
            this.checkResultJson = data
            // With no trigger yet the data only waits in checkResultJson until the page's
            // getCheckResult command arrives.
            if (webViewResultTrigger.isNotBlank()) {
                L.info("CheckResultWebControlView", "setCheckResultData: $data")
                updateCheckDataToWebView()
                checkSession?.checkSuccessTime?.let {
                    CheckMonitorKLog().monitorSetCheckResultData(
                        getPassedMillisecondTime(it.toLong()),
                        checkSession?.queryId.toString()
                    )
                }
                // Reads the page HTML and hands it to the white-screen monitor with the URL path.
                webView?.getPageDocument { html ->
                    monitor.monitorWhiteScreen(html, getUrlPath(webView?.url), "1", 0)
                }
            }

            stateView?.visibility = View.GONE
            val activity = CoreDelegateHelper.getActivityManager()
                .getCurrentActivity() as? ICheckResultPage
                ?: return
            activity.bottomSheet.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.isDraggable = true
            }
            // Clearing the failure flag lets the load-state observer act again; a page that failed
            // to load is reloaded so it can request the new data.
            batchCheckFailed = false
            if (loadState.value == LoadState.LoadFail) {
                reload()
            }
        } else {
            // A page already waiting gets an empty object, so it sees no result rather than
            // earlier data.
            if (webViewResultTrigger.isNotBlank()) {
                L.info("CheckResultWebControlView", "setCheckResultData: null")
                webView?.callbackSuccessWithObject(webViewResultTrigger, JSONObject().toString())
            }
            this.checkResultJson = ""
            val stateView = stateView ?: return
            val activity = CoreDelegateHelper.getActivityManager()
                .getCurrentActivity() as? ICheckResultPage
                ?: return
            activity.bottomSheet.let {
                val behavior = BottomSheetBehavior.from(it)
                stateView.visibility = View.VISIBLE
                stateView.setState(OdinStateType.ERROR)
                stateView.setStateText(getCheckErrorText(status))
                // Unlike load failures, this error is not clickable and does not reload; the sheet
                // is half-expanded but stays draggable.
                stateView.isClickable = false
                behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                behavior.isDraggable = true
            }
            // Set last, so the observer ignores later load states until a successful result
            // arrives.
            batchCheckFailed = true
        }
    }

    /**
     * Merges sentence items into the stored result and resends it; if data is not a JSON array the
     * error is logged, the items stay as before and the status is still stored.
     */
    fun setSentenceData(data: String, status: Int) {
        if (checkResultJson.isBlank()) return
        val dataObject = JSONObject(checkResultJson)
        try {
            dataObject.put("sentenceEvaluationItems", JSONArray(data))
        } catch (e: Exception) {
            L.logError("CheckResultWebControlView", "setSentenceData error", e)
        }
        dataObject.put("sentenceMarkStatus", status)
        this.checkResultJson = dataObject.toString()
        updateCheckDataToWebView()
    }

    /**
     * Merges polish data into the stored result and resends it; data that is not a JSON object is
     * logged and the stored result is rewritten without it.
     */
    fun setSentencePolishData(data: String) {
        if (checkResultJson.isBlank()) return
        val dataObject = JSONObject(checkResultJson)
        try {
            dataObject.put("sentencePolishData", JSONObject(data))
        } catch (e: Exception) {
            L.logError("CheckResultWebControlView", "setSentencePolishData error", e)
        }
        this.checkResultJson = dataObject.toString()
        updateCheckDataToWebView()
    }

    /**
     * Maps error statuses to user messages: codes 1 and 2 share one message, 3 to 7 each have
     * their own, and any other code, negatives included, gets the network message.
     */
    private fun getCheckErrorText(errorCode: Int): String =
        when (errorCode) {
            1,
            2
            -> "未识别到中文手写作文内容\n请更换后再次尝试"

            3
            -> "作文内容过少，无法进行批改\n建议重新完善一下再来吧"

            4
            -> "作文内容过多，无法进行批改\n建议重新完善一下再来吧"

            5
            -> "你提交的内容包含敏感词\n请修改后再试一次"

            6
            -> "当前仅支持批改手写作文\n请重新拍照后再试一次吧"

            7
            -> "当前仅支持批改中文作文\n请重新拍照后再试一次吧"

            else
            -> "网络出问题了，请稍后重试"
        }
}
