/*
 * Judges whether a Tencent WebView page rendered blank by running a DOM-probing script, parsing
 * its JSON result into DOMCheckResult, applying fixed thresholds and logging each outcome.
 * startWhiteScreenCheck polls on the main thread at growing delays until the page looks non-blank
 * or five attempts pass. startCheckOnResume cancels any running poll for the same WebView and
 * probes once. Both share checkJobs, keyed by the WebView's hashCode, and each job removes its own
 * entry only if it is still the registered one. Blank results also fetch a truncated DOM snapshot
 * and, when the remote switch is on, are sampled into a crash report.
 */
package com.cytavel.android.solar.next.webapp.config.client

import android.app.Activity
import android.graphics.Rect
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.network.interceptor.CommonVipStatusKeeper
import com.cytavel.android.solar.next.webapp.monitor.getPageDocument
import com.cytavel.android.solar.next.webapp.monitor.getUrlPath
import com.tencent.smtt.sdk.WebView
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

/**
 * 白屏检测管理器（通用白屏采样上报，上报内容：path、retryCount、isWhiteScreen、isCheckFinish、jsResult、isPageVisible、isOnResume、pageDOM）
 *
 * 通过注入 JavaScript 检查页面 DOM（是否只有空的挂载节点、body 高度、是否有文字或图片、核心资源是否加载完成）判断是否白屏。
 * */
object WhiteScreenCheckManager {

    private val logger = CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID)
    /**
     * Holds the running job per WebView key; startWhiteScreenCheck overwrites an entry without
     * cancelling the previous job, and only stopWhiteScreenCheck cancels one.
     */
    private val checkJobs = mutableMapOf<String, Job>()
    /**
     * Delay before each attempt, so there are at most five probes with retryCount 1 to 5, and 12
     * seconds of waiting plus probe time in the worst case.
     */
    private val checkIntervals = listOf(1000L, 1000L, 2000L, 3000L, 5000L)

    // 是否开启白屏异常抽样上报
    private val isScreenShotEnable: Boolean by lazy {
        // Read once on first use; a missing config entry yields false, which turns off the sampled
        // crash reports in logCheckSuccess.
        CoreDelegateHelper.getOrionHelper()
            .get("solar.android.webview.screenshot.enable", OrionBooleanEnableData::class.java)?.enable ?: false
    }
    /**
     * Matched against the whole URL path with exact equality, not by prefix.
     */
    private var whiteScreenCheckWhiteList: List<String> = listOf(
        "/h5/solar-web-results/web-render.html",
        "/h5/solar-web-native/ai-handout.html"
    )
    /**
     * Whitespace is stripped from the body HTML so that an empty mount node such as div id="app"
     * matches the compact strings. An empty mount node anywhere in the body counts, even if other
     * content exists. When window.sourceLoaded is not an object, all resources are assumed loaded.
     */
    private const val WHITE_SCREEN_CHECK_JS = """
        (function() {
              var bodyHTML = document.body ? document.body.innerHTML.replace(/\s+/g, '') : '';
              var emptyDivs = ['<divid="app"></div>', '<divid="solar-app"></div>', '<divid="root"></div>'];
              var isOnlyAppDiv = emptyDivs.some(function(div) {
                  return bodyHTML.indexOf(div) > -1; // vue节点没挂载
              });
              var bodyHeight = document.body && document.body.scrollHeight;
              var hasText = document.body && document.body.innerText.trim().length > 0;
              var hasImage = !!document.querySelector('img,canvas,video');
              var sourceLoaded = typeof window.sourceLoaded === 'object' ? window.sourceLoaded : { mainJSLoaded: true, mathJaxLoaded: true, mainCSSLoaded: true };
              return {
                  isOnlyAppDiv: isOnlyAppDiv,
                  bodyHeight: bodyHeight,
                  hasText: hasText,
                  hasImage: hasImage,
                  sourceLoaded: sourceLoaded,
                  isSourceLoadedOk: !!(sourceLoaded.mainJSLoaded && sourceLoaded.mathJaxLoaded && sourceLoaded.mainCSSLoaded)
              };
            })()
    """

    // 上报异常示例率
    private const val WHITE_SCREEN_ERROR_SAMPLE_RATE = 0.05

    /**
     * return
     * isOnlyAppDiv: boolean // 是否只有appdiv
     * bodyHeight: number,
     * hasText: boolean,
     * hasImage: boolean;
     * sourceLoaded: Object;
     * isSourceLoadedOk: boolean;
     */
    // 执行js检测白屏，协程
    private suspend fun executeJsCheck(webView: WebView): String? {
        // Returns the script's result as the JSON text the WebView passes back, or null when the
        // one-second timeout expires or another exception occurs.
        return try {
            withTimeoutOrNull(1000) {
                withContext(Dispatchers.Main) {
                    suspendCancellableCoroutine { cont ->
                        webView.evaluateJavascript(WHITE_SCREEN_CHECK_JS) {
                            // Skips resuming once the timeout or an outer cancellation has already
                            // ended the wait.
                            if (cont.isActive) {
                                cont.resume(it)
                            }
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled job stops instead of treating the cancellation as an
            // empty result.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * @param webView webView
     * @param  path path
     * @return webView是否被销毁
     */
    private fun isActivityDestroyed(webView: WebView, path: String): Boolean {
        // The search-full page is judged by window attachment. Other pages use their hosting
        // Activity, and a context that is not an Activity counts as destroyed, which ends the poll
        // loop before its next probe.
        return if (path.contains("/h5/solar-web-results/search-full.html")) {
            !webView.isAttachedToWindow
        } else {
            val activity: Activity = webView.context as? Activity ?: return true
            activity.isFinishing || activity.isDestroyed
        }
    }

    /** 获取页面的html，截断到300字 **/
    private suspend fun getPageDOM(webView: WebView): String? {
        return try {
            withTimeoutOrNull(1000) {
                withContext(Dispatchers.Main) {
                    suspendCancellableCoroutine { cont ->
                        webView.getPageDocument { html ->
                            if (cont.isActive) {
                                // Keeps only the first 300 characters of the page HTML. A timeout
                                // yields null, while other exceptions yield the marker string
                                // below.
                                cont.resume(html.take(300))
                            }
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            "getHtmlBodyError"
        }
    }

    // WebView 是否可见
    private fun isPageVisible(webView: WebView): Boolean {
        return try {
            // isShown requires the view and all its ancestors to be visible, and
            // getGlobalVisibleRect is false when nothing of the view is on screen.
            webView.isShown && webView.getGlobalVisibleRect(Rect())
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A null result, which includes a failed parse, counts as blank. A missing bodyHeight is
     * treated as 0, so a height of 10 is blank and 11 passes that rule. isSourceLoadedOk counts
     * only when explicitly false. Example: isOnlyAppDiv false, bodyHeight 800, hasText true,
     * hasImage false, isSourceLoadedOk true is not blank.
     */
    private fun isWhiteScreen(result: DOMCheckResult?): Boolean {
        return result == null ||
                result.isOnlyAppDiv == true ||
                (result.bodyHeight ?: 0) <= 10 ||
                result.hasImage != true && result.hasText != true ||
                result.isSourceLoadedOk == false
    }

    // Native 上报
    private fun logCheckStart(path: String, isOnResume: Boolean = false) {
        logger.extra("path", path)
            .extra("isBackground", CommonVipStatusKeeper.backgroundFlag)
            .extra("isOnResume", isOnResume.toString())
            .log("/monitor/webView/checkWhiteScreenStart")
    }

    /**
     * Native 上报
     * @param path 页面路径
     * @param isWhiteScreen 是否白屏
     * @param isCheckFinish 检测是否完成
     * @param jsResult js检测的结果
     * @param isOnResume 是否是onResume触发的检测
     * @param html 页面DOM
     * */
    private fun logCheckSuccess(
        webView: WebView?,
        path: String,
        retryCount: Int,
        isWhiteScreen: Boolean,
        isCheckFinish: String,
        jsResult: String?,
        isOnResume: Boolean = false,
        html: String? = null,
    ) {
        // A null webView, as passed from stopWhiteScreenCheck, is reported as "null" visibility.
        val isPageVisible = webView?.let { isPageVisible(it) }
        logger.extra("path", path)
            .extra("isBackground", CommonVipStatusKeeper.backgroundFlag)
            .extra("retryCount", retryCount.toString())
            .extra("isWhiteScreen", isWhiteScreen.toString())
            .extra("isCheckFinish", isCheckFinish)
            .extra("jsResult", jsResult ?: "null")
            .extra("isOnResume", isOnResume.toString())
            .extra("pageDOM", html ?: "null")
            .extra("isPageVisible", isPageVisible?.toString() ?: "null")
            .log("/monitor/webView/detectWebViewWhiteSuccess")
        // 抽样上报异常
        if (isScreenShotEnable && isWhiteScreen && Random.nextDouble() < WHITE_SCREEN_ERROR_SAMPLE_RATE) {
            // Random.nextDouble is in [0, 1), so about 5% of blank results are posted when the
            // switch is on.
            reportWhiteScreenErrorToSentry(
                path = path,
                jsResult = jsResult,
                retryCount = retryCount,
                isOnResume = isOnResume,
                isCheckFinish = isCheckFinish,
                html = html
            )
        }
    }

    /**
     * 抽样上报白屏异常
     * */
    private fun reportWhiteScreenErrorToSentry(
        path: String,
        jsResult: String?,
        retryCount: Int,
        isOnResume: Boolean,
        isCheckFinish: String,
        html: String?,
    ) {
        try {
            // A linked map keeps the extras in insertion order.
            val extra = linkedMapOf(
                "path" to path,
                "retryCount" to retryCount.toString(),
                "isOnResume" to isOnResume.toString(),
                "jsResult" to (jsResult ?: "null"),
                "pageDOM" to (html ?: "null")
            )
            CrashReportManager.post(
                "path=$path,\n\njsResult=$jsResult,\n\nretryCount=$retryCount," +
                        "isOnResume=$isOnResume,isCheckFinish=$isCheckFinish,pageDOM=$html",
                extra,
                BaseWebViewWhiteScreenException(path)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查 WebView 白屏
     * */
    fun startWhiteScreenCheck(
        webView: WebView,
        url: String?,
        checkFinish: (Boolean) -> Unit = { }
    ) {
        val path: String = getUrlPath(url)
        // 有白名单的页面过滤掉，不进行白屏检测
        if (!shouldStartCheck(webView, path)) return
        // This key is shared with startCheckOnResume, so an onResume check can find and cancel
        // this poll.
        val webViewKey = webView.hashCode().toString()
        // Carries over between attempts: when a probe returns null, the previous attempt's verdict
        // is kept.
        var isWhiteScreen = false
        var pageDOM: String? = null
        logCheckStart(path)
        // A fresh scope not held anywhere else, so the job ends only by finishing, by the
        // destroyed check, or by cancellation through checkJobs.
        val job = CoroutineScope(Dispatchers.Main).launch {
            // start job
            try {
                // 按间隔依次检测，不白屏或达到最大次数时结束
                for ((index, interval) in checkIntervals.withIndex()) {
                    // 如果当前页面不再处于活跃状态，则终止任务
                    if (isActivityDestroyed(webView, path)) break
                    // The wait comes before the probe, so the first probe runs about one second
                    // after the start.
                    delay(interval)
                    val retryCount = index + 1
                    val jsResult = executeJsCheck(webView)
                    jsResult?.let {
                        val checkResult =
                            JsonMapperByMoshi.parseJsonObject(it, DOMCheckResult::class.java)
                        isWhiteScreen = WhiteScreenCheckManager.isWhiteScreen(checkResult)
                    }
                    if (isWhiteScreen) {
                        pageDOM = getPageDOM(webView)
                    }
                    // Example: blank results on attempts 1 to 4 keep polling, while attempt 5
                    // finishes whatever it finds. Any non-blank result finishes at once.
                    val isCheckFinish = !isWhiteScreen || retryCount == checkIntervals.size
                    logCheckSuccess(
                        webView = webView,
                        path = path,
                        retryCount = retryCount,
                        isWhiteScreen = isWhiteScreen,
                        isCheckFinish = isCheckFinish.toString(),
                        jsResult = jsResult,
                        html = pageDOM
                    )
                    if (isCheckFinish) break
                }
            } catch (e: Exception) {
                // Cancellation from stopWhiteScreenCheck also lands here, since
                // CancellationException is an Exception.
                L.logException("WhiteScreenCheckManager", e)
            } finally {
                // The identity check prevents removing a newer job that has since been registered
                // under the same key.
                if (checkJobs[webViewKey] === coroutineContext[Job]) checkJobs.remove(webViewKey)
                // Runs on every exit path, including cancellation, and passes the last verdict.
                checkFinish(isWhiteScreen)
            }
        }
        // When called on the main thread, Dispatchers.Main queues the job body instead of running
        // it inline, so this entry exists before the job's finally compares against it.
        checkJobs[webViewKey] = job
    }

    // 停止检测并上报不白屏
    private fun stopWhiteScreenCheck(webViewKey: String, path: String) {
        // Only an active job triggers the cancel-and-report branch; the entry is removed either
        // way.
        val job = checkJobs[webViewKey]
        if (job?.isActive == true) {
            // The cancelled job's finally block still calls its own checkFinish, in addition to
            // the cancelOnResume report below.
            job.cancel()
            // 停止该页面白屏检测并上报不白屏
            logCheckSuccess(
                webView = null,
                path = path,
                retryCount = 0,
                isWhiteScreen = false,
                isCheckFinish = "cancelOnResume",
                jsResult = null,
                isOnResume = false
            )
        }
        checkJobs.remove(webViewKey)
    }

    /**
     * A whitelisted path, a detached WebView or one with no visible area skips the check entirely.
     */
    private fun shouldStartCheck(webView: WebView, path: String): Boolean {
        if (whiteScreenCheckWhiteList.contains(path)) {
            return false
        }
        if (!webView.isAttachedToWindow) {
            return false
        }
        if (!isPageVisible(webView)) {
            return false
        }
        return true
    }

    /**
     * 每次onResume时调用，检测 WebView 白屏
     * 只检测一次，与startWhiteScreenCheck区分
     * */
    fun startCheckOnResume(
        webView: WebView,
        url: String?,
        checkFinish: (Boolean) -> Unit = { },
    ) {
        val key = webView.hashCode().toString()
        // Any poll registered under this key is cancelled before this single probe starts.
        val path = getUrlPath(url)
        // 如果已经存在检测任务就取消并删除
        stopWhiteScreenCheck(key, path)
        // Unlike startWhiteScreenCheck, no visibility test gates this check.
        if (whiteScreenCheckWhiteList.contains(path)) return
        if (!webView.isAttachedToWindow) return

        var isWhiteScreen = false
        logCheckStart(path, true)
        // start job
        val job = CoroutineScope(Dispatchers.Main).launch {
            try {
                val jsResult = executeJsCheck(webView)
                jsResult?.let {
                    val checkResult =
                        JsonMapperByMoshi.parseJsonObject(it, DOMCheckResult::class.java)
                    isWhiteScreen = WhiteScreenCheckManager.isWhiteScreen(checkResult)
                }
                // The DOM snapshot is fetched only for a blank verdict, so non-blank reports carry
                // "null" for pageDOM.
                val pageDOM = if (isWhiteScreen) getPageDOM(webView) else null
                logCheckSuccess(
                    webView = webView,
                    path = path,
                    retryCount = 0,
                    isWhiteScreen = isWhiteScreen,
                    isCheckFinish = "true",
                    jsResult = jsResult,
                    isOnResume = true,
                    html = pageDOM
                )
            } catch (e: Exception) {
                L.logException("WhiteScreenCheckManager", e)
            } finally {
                // Leaves the entry alone if another job has replaced it under this key meanwhile.
                if (checkJobs[key] === coroutineContext[Job]) checkJobs.remove(key)
                checkFinish(isWhiteScreen)
            }
        }
        checkJobs[key] = job
    }
}
