/*
 * Hosts the check-result web page inside a bottom sheet and keeps a native loading/error overlay
 * in step with the page's load state and the check outcome. The constructor builds a fixed stack
 * of children, registers the bridge commands the page calls, and starts loading the page. Load
 * callbacks feed a LiveData, and an observer that lives only while the view is attached turns each
 * state into overlay and bottom-sheet changes. The result JSON and the page's callback trigger may
 * arrive in either order. Whichever comes second sends the data, so setCheckResultData and the
 * page's result request can be called in any order.
 */
package com.cytavel.android.odin.business.check.ui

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
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.vallenix.android.solar.log.L
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytavel.android.odin.R
import com.cytavel.android.odin.activity.CheckResultActivity
import com.cytavel.android.odin.business.check.CheckSession
import com.cytavel.android.odin.business.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.business.check.logic.ICheckResultPage
import com.cytavel.android.odin.business.check.logic.onCheckIndexChange as commonOnCheckIndexChange
import com.cytavel.android.odin.business.check.logic.triggerWebViewClick
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.OdinStateType
import com.cytavel.android.odin.core.utils.getDp
import com.cytavel.android.odin.core.utils.getPx2dp
import com.cytavel.android.odin.monitor.CheckMonitorKLog
import com.cytavel.android.odin.ui.GradeSettingDialog
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.odin.utils.logic.UserGradeLogic
import com.cytavel.android.odin.utils.ui.showDialog
import com.cytavel.android.odin.webapp.bridge.NamedWebAppCommand
import com.cytavel.android.odin.webapp.bridge.WebAppBroadcast
import com.cytavel.android.odin.webapp.bridge.WebAppCommandManager
import com.cytavel.android.odin.webapp.bridge.callbackSuccess
import com.cytavel.android.odin.webapp.bridge.callbackSuccessWithObject
import com.cytavel.android.odin.webapp.monitor.WebViewMonitorKLog
import com.cytavel.android.odin.webapp.monitor.getPageDocument
import com.cytavel.android.odin.webapp.monitor.getUrlPath
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import com.bramenia.android.vgo.webappinterface.WebAppLoadListener
import org.json.JSONObject

/**
 * The children are added in a fixed order: mask at index 0, web view at 1, state view at 2 and
 * arrow at 3. getWebView, getStateView and getArrowView look them up by these indexes, so adding
 * or reordering children in init breaks those lookups.
 */
@SuppressLint("ClickableViewAccessibility")
class CheckResultWebControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * onLoadStart, onLoadSuccess and onLoadFinish/onLoadFail set these values, and the observer
     * applies them to the overlay.
     */
    enum class LoadState {
        LoadStart,
        LoadSuccess,
        LoadFail
    }

    /**
     * Callback id saved when the page asks for the result; while it is blank, result data is only
     * stored and not pushed to the page.
     */
    private var webViewResultTrigger = ""
    /**
     * Holds the last successful result so that a later page request can be answered at once; a
     * failed check leaves it unchanged.
     */
    var checkResultJson = ""
        private set

    /**
     * Set while a failed check's error is on screen, so load-state changes cannot replace that
     * message with the generic loading or retry state.
     */
    private var batchCheckFailed = false

    private val monitor = WebViewMonitorKLog()

    /**
     * Read again from the current activity on every access, so it is null whenever the foreground
     * activity is not a check-result page.
     */
    private val checkSession: CheckSession?
        get() = (ActivityManager.getCurrentActivity() as? ICheckResultPage)?.checkSession

    private val loadState = MutableLiveData<LoadState>()
    /**
     * Gives up without any change if the state view is missing or the current activity offers no
     * bottom sheet.
     */
    private val webViewStateObserver = Observer<LoadState> { state ->
        val stateView = getStateView() ?: return@Observer
        val behavior = BottomSheetBehavior.from((ActivityManager.getCurrentActivity() as? ICheckResultPage)?.bottomSheet ?: return@Observer)
        // Checked after the lookups, so a batch-failure message stays visible even when the page
        // reloads or fails again.
        if (batchCheckFailed) return@Observer
        when (state) {
            LoadState.LoadStart -> {
                stateView.visibility = View.VISIBLE
                stateView.setState(OdinStateType.LOADING)
                stateView.setOnClickListener(null)
                behavior.isDraggable = true
            }

            LoadState.LoadSuccess -> {
                stateView.visibility = View.GONE
            }

            LoadState.LoadFail -> {
                stateView.visibility = View.VISIBLE
                stateView.setState(OdinStateType.ERROR)
                stateView.setOnClickListener {
                    reload()
                }
                // On a load failure the sheet is pinned half-expanded and made non-draggable, so
                // the tappable retry overlay stays in view; the next LoadStart makes the sheet
                // draggable again.
                behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                behavior.isDraggable = false
            }
        }
    }

    init {
        // Index 0 in the child stack; it draws the sheet background behind the transparent web
        // view.
        val maskView = View(context).apply {
            setBackgroundResource(R.drawable.checkresult_webview_bg)
        }
        addView(maskView)

        // Index 1; it gets the same AttributeSet as this layout.
        val webView = CheckResultWebView(context, attrs).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26+ only setup of the web view
                com.bumptech.glide.disklrucache.a_2.v(this)
            }
            // Turning off focus in touch mode keeps taps on the page from giving the web view
            // input focus.
            isFocusableInTouchMode = false
            setBackgroundColor(Color.TRANSPARENT)
        }
        addView(webView)
        initWebViewCommand(webView)
        // Load events are only written to loadState here; the observer acts on them while the view
        // is attached.
        webView.setWebAppLoadListener(object : WebAppLoadListener {
            override fun onLoadStart() {
                loadState.value = LoadState.LoadStart
            }

            override fun onLoadSuccess() {
                // After each successful load the page receives the screen width through setRfs,
                // converted by getPx2dp, so it can size its layout.
                val dp = getPx2dp(ScreenDimenHelper.getScreenWidth(context))
                webView.loadUrl("javascript:window.setRfs($dp)")
                loadState.value = LoadState.LoadSuccess
            }

            override fun onLoadFinish() {
                // Covers a load that finishes without a success callback: it is counted as a
                // failure, while a load that already succeeded is left alone.
                if (loadState.value != LoadState.LoadSuccess) {
                    loadState.value = LoadState.LoadFail
                }
            }

            override fun onLoadFail(errorCode: Int) {
                loadState.value = LoadState.LoadFail
            }

        })

        // The page URL is the configured host plus the fixed page path, with the common query
        // parameters added by the web app helper.
        val url = CoreDelegateHelper.webAppHelper.addUrlCommonParam(
            CoreDelegateHelper.urlUtils.host + "/h5/odin-web-check-composition/check-result.html#/"
        )
        webView.loadUrl(url)
        // The state view and the arrow must be added after the web view, so they sit at indexes 2
        // and 3 and draw above the page.
        addStateView(context)
        addArrowImageView(context)
    }

    private fun addArrowImageView(context: Context) {
        val iconView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                topMargin = getDp(14)
            }
            setImageResource(R.drawable.checkresult_arrow_normal)
        }
        addView(iconView)
    }

    private fun addStateView(context: Context) {
        val stateView = CheckResultStateView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            visibility = View.GONE
        }
        addView(stateView)
    }

    /**
     * Returns null if the child at that index is not of the expected type, so callers simply skip
     * the work.
     */
    private fun getStateView(): CheckResultStateView? {
        return getChildAt(2) as? CheckResultStateView
    }

    fun getArrowView(): ImageView? {
        return getChildAt(3) as? ImageView
    }

    fun getWebView(): BaseWebApp? {
        return getChildAt(1) as? BaseWebApp
    }

    private fun initWebViewCommand(view: CheckResultWebView) {
        // Registers all bridge commands on this web view; build() finishes the registration.
        WebAppCommandManager.with(view)
            .addCommand(
                SetScrollStateCommand { enable ->
                    view.setScrollTop(enable)
                }
            )
            .addCommand(
                GetCheckResultCommand{
                    // The trigger is stored even when no result exists yet, so setCheckResultData
                    // can answer it later; if a result is already held, it is sent now and the
                    // timing is logged.
                    webViewResultTrigger = it
                    if (checkResultJson.isNotBlank()) {
                        view.callbackSuccessWithObject(webViewResultTrigger, checkResultJson)
                        checkSession?.checkSuccessTime?.let {
                            CheckMonitorKLog().logCheckResultData(
                                getPassedMillisecondTime(it.toLong()),
                                checkSession?.queryId.toString()
                            )
                        }
                    }
                }
            )
            .addCommand(NamedWebAppCommand("changeCheckIndex") { _, params ->
                onCheckIndexChange(params)
            })
            .addCommand(NamedWebAppCommand("showGradeDialog") { webApp, params ->
                val grade = params?.get("currentGrade") as? Double ?: return@NamedWebAppCommand
                // Bridge numbers arrive as Double and are cut to Int, so 3.0 becomes grade 3. A
                // value of any other type ends the command with no callback.
                val currentGrade = grade.toInt()
                val activity = ActivityManager.getCurrentActivity() as? CheckResultActivity ?: return@NamedWebAppCommand
                triggerWebViewClick(activity)
                val dialog = activity.showDialog(GradeSettingDialog::class.java) ?: return@NamedWebAppCommand
                dialog.onGradeSelected = {
                    activity.checkSession.checkGrade = it
                    webApp.callbackSuccess(getTrigger(params), it)
                    UserGradeLogic.updateUserGrade(it)
                }
                dialog.onGradeCancel = {
                    webApp.callbackSuccess(getTrigger(params), -1)
                }
                // Selecting a grade stores it in the session, returns it to the page and updates
                // the user grade; cancelling returns -1 to the same trigger.
                dialog.grade = currentGrade
            })
            .addCommand(NamedWebAppCommand("showStyleDialog") { webApp, params ->
                val activity = ActivityManager.getCurrentActivity() as? CheckResultActivity ?: return@NamedWebAppCommand
                // Like the grade dialog, this returns the chosen style id, or -1 on cancel, to the
                // trigger that came with the request.
                val style = params?.get("currentStyle") as? Double ?: return@NamedWebAppCommand
                CheckStyleDialog.showDialog(
                    activity,
                    { checkStyle ->
                        activity.checkSession.checkStyleId = checkStyle
                        webApp.callbackSuccess(getTrigger(params), checkStyle)
                    }, {
                        webApp.callbackSuccess(getTrigger(params), -1)
                    }, style.toInt(), activity.checkSession.queryId
                )
            })
            .addCommand(
                NamedWebAppCommand("setSaveCheckResultEnable") { _, _ ->
                    checkSession?.checkSuccessTime?.let {
                        // Logs how long it took from the session's check-success time until the
                        // page enabled saving, along with the query id.
                        CheckMonitorKLog().logger
                            .extra("duration", getPassedMillisecondTime(it.toLong()))
                            .extra("queryId", checkSession?.queryId.toString())
                            .log("/monitor/check/setSaveResultEnable")
                    }
                }
            )
            .addCommand(
                NamedWebAppCommand("showCompositionLevel") { _, params ->
                    val level = (params?.get("level") as? Double)?.toInt() ?: return@NamedWebAppCommand
                    val activity = ActivityManager.getCurrentActivity() as? ICheckResultPage ?: return@NamedWebAppCommand
                    CoreDelegateHelper.klogFactory.createKlogLogger().extra("level", level.toString()).log("/debug/showCompositionLevelChange")
                    // Level 1, 2 or 3 selects a level drawable; any other level maps to 0. For
                    // example, 2 gives the great icon.
                    val tempLevel = when (level) {
                        1 -> R.drawable.checkresult_level_verygreat
                        2 -> R.drawable.checkresult_level_great
                        3 -> R.drawable.checkresult_level_good
                        else -> 0
                    }
                    // The icon is redrawn only when the mapped drawable differs from the session's
                    // current levelResId.
                    if (tempLevel != activity.checkSession.levelResId) {
                        activity.checkSession.compositionItemInfo?.levelResId = tempLevel
                        activity.checkImage.updateLevelIconDrawable()
                    }
                }
            )
            .build()
    }

    private fun onCheckIndexChange(params: Map<String, Any>?) {
        // Both tab and sentenceId must be present as numbers, or the change is ignored before it
        // reaches the shared handler.
        val tab = (params?.get("tab") as? Double)?.toInt() ?: return
        val sentenceId = (params["sentenceId"] as? Double)?.toInt() ?: return
        L.i("CheckResultWebControlView", "changeCheckId: $tab, $sentenceId")
        val activity = ActivityManager.getCurrentActivity() as? ICheckResultPage ?: return
        commonOnCheckIndexChange(activity, tab, sentenceId)
    }

    fun destroy() {
        getWebView()?.let {
            WebAppBroadcast.unregisterObserver(it)
        }
    }

    /**
     * Both methods run page functions through javascript: URLs, and nothing happens while the web
     * view child is missing.
     */
    fun onCheckShareClick() {
        getWebView()?.loadUrl("javascript:window.onCheckShareClick()")
    }

    fun onClickSentenceId(sentenceId: Int) {
        getWebView()?.loadUrl("javascript:window.setCheckSentenceId($sentenceId)")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and removing the observer on detach ties overlay updates to the window.
        // Posting the current value again replays the last load state after re-attachment.
        loadState.observeForever(webViewStateObserver)
        loadState.value?.let {
            loadState.postValue(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadState.removeObserver(webViewStateObserver)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        (getWebView() as? CheckResultWebView)?.setClickTop(ev.y < getDp(70))
        // Before touches are handled, tells the web view whether the touch falls inside the top 70
        // dp band. The event is still passed to the default intercept logic, which decides the
        // result.
        L.i("CheckResultWebControlView", "onInterceptTouchEvent: ${ev.y}, ${ev.action}")
        return super.onInterceptTouchEvent(ev)
    }

    fun reload() {
        getWebView()?.reload()
    }

    /**
     * Resets the page state, resumes the web view and its timers, and switches the arrow to the up
     * icon.
     */
    fun reset() {
        getWebView()?.loadUrl("javascript:window.resetCheckState()")
        getWebView()?.onResume()
        getWebView()?.resumeTimers()
        getArrowView()?.setImageResource(R.drawable.checkresult_arrow_up)
    }

    fun setCheckResultData(data: String, status: Int) {
        // Status 0 means success, and any other value is treated as a failed check that shows a
        // status-specific error.
        if (status == 0) {
            checkResultJson = data
            // Sends the result now only if the page has already asked for it, then checks the
            // rendered document for a blank screen.
            if (webViewResultTrigger.isNotBlank()) {
                L.i("CheckResultWebControlView", "setCheckResultData: $data")
                getWebView()?.callbackSuccessWithObject(webViewResultTrigger, data)
                checkSession?.checkSuccessTime?.let {
                    CheckMonitorKLog().logCheckResultData(
                        getPassedMillisecondTime(it.toLong()),
                        checkSession?.queryId.toString()
                    )
                }
                getWebView()?.let {
                    getPageDocument(it) { html ->
                        monitor.monitorWhiteScreen(html, getUrlPath(getWebView()?.url))
                    }
                }
            }
            getStateView()?.visibility = View.GONE
            // If the current activity has no bottom sheet the method returns here, which skips
            // clearing batchCheckFailed and the reload below.
            val behavior = BottomSheetBehavior.from((ActivityManager.getCurrentActivity() as? ICheckResultPage)?.bottomSheet ?: return)
            behavior.isDraggable = true
            behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            batchCheckFailed = false
            // A page that failed to load earlier is reloaded now that a result exists, so it can
            // ask for the data again.
            if (loadState.value == LoadState.LoadFail) {
                reload()
            }
        } else {
            if (webViewResultTrigger.isNotBlank()) {
                L.i("CheckResultWebControlView", "setCheckResultData: null")
                // A pending page request is answered with an empty JSON object, {}, so the page is
                // not left waiting.
                getWebView()?.callbackSuccessWithObject(webViewResultTrigger, JSONObject().toString())
            }
            val stateView = getStateView() ?: return
            val behavior = BottomSheetBehavior.from((ActivityManager.getCurrentActivity() as? ICheckResultPage)?.bottomSheet ?: return)
            stateView.visibility = View.VISIBLE
            stateView.setState(OdinStateType.ERROR)
            stateView.setStateText(getCheckErrorText(status))
            // Unlike the load-failure state, this error has no retry click, and batchCheckFailed
            // keeps later load events from replacing it.
            stateView.isClickable = false
            behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            behavior.isDraggable = true
            batchCheckFailed = true
        }
    }

    /**
     * Status 1 and 2 share a message, and 3 to 7 each have their own. Any other non-zero status
     * gets the network-error message.
     */
    private fun getCheckErrorText(status: Int): String {
        return when (status) {
            1, 2 -> {
                "未识别到中文手写作文内容\n请更换后再次尝试"
            }

            3 -> "作文内容过少，无法进行批改\n建议重新完善一下再来吧"
            4 -> "作文内容过多，无法进行批改\n建议重新完善一下再来吧"
            5 -> "你提交的内容包含敏感词\n请修改后再试一次"
            6 -> "当前仅支持批改手写作文\n请重新拍照后再试一次吧"
            7 -> "当前仅支持批改中文作文\n请重新拍照后再试一次吧"
            else -> "网络出问题了，请稍后重试"
        }
    }
}
