/*
 * Records WebView monitoring events through one shared `KLogger`. The events cover preload lookup,
 * page-load start, success and failure, white-screen checks and JavaScript blank checks. Each
 * method attaches string key/value extras and then calls `log` with an event name. In the two
 * white-screen methods, the separate conditional `extra` call relies on extras building up on the
 * logger until the next `log`. Numbers and booleans are turned to strings before attaching, and
 * durations arrive already formatted.
 */
package com.cytavel.android.odin.webapp.monitor

import androidx.compose.runtime.internal.StabilityInferred
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.KLogger

@StabilityInferred(parameters = 0)
class WebViewMonitorKLog {

    /**
     * One logger per instance, taken from the core factory and reused by every method, so extras
     * from all events go through the same object.
     */
    private val logger: KLogger = CoreDelegateHelper.klogFactory.createKlogLogger()

    /**
     * Logs the result of a white-screen detection. The page size is always recorded, and the
     * markup itself only for small pages.
     */
    fun monitorDetectWebViewWhiteSuccess(
        path: String,
        retryCount: Int,
        detectSuccess: Boolean,
        pageInnerHtml: String,
        checkType: String
    ) {
        // Threshold is strict: a 2999-character body is attached, while a 3000-character body is
        // recorded only by its size.
        if (pageInnerHtml.length < 3000) {
            logger.extra("pageInnerHtml", pageInnerHtml)
        }
        logger.extra("path", path)
            .extra("pageInnerHtmlSize", pageInnerHtml.length.toString())
            .extra("retryCount", retryCount.toString())
            .extra("detectSuccess", detectSuccess.toString())
            .extra("checkType", checkType)
            .log("detectWebViewWhiteSuccess")
    }

    fun monitorGetPreloadFailed(
        path: String
    ) {
        // Preload events carry only the path, so the event name alone tells failure from success.
        logger.extra("path", path).log("/monitor/webView/getPreloadFailed")
    }

    fun monitorGetPreloadSuccess(
        path: String
    ) {
        logger.extra("path", path).log("/monitor/webView/getPreloadSuccess")
    }

    fun monitorOnLoadFailed(
        duration: String,
        path: String,
        errorCode: String
    ) {
        // `duration` is taken as already formatted, such as the string from
        // `getPassedMillisecondTime`, and is not converted here.
        logger.extra("duration", duration)
            .extra("path", path)
            .extra("errorCode", errorCode)
            .log("/monitor/webView/onLoadFailed")
    }

    fun monitorOnLoadStart(
        path: String
    ) {
        logger.extra("path", path).log("/monitor/webView/onLoadStart")
    }

    fun monitorOnLoadSuccess(
        duration: String,
        path: String,
        retryCount: Int
    ) {
        // `retryCount` is turned to text so that all extras stay strings.
        logger.extra("duration", duration)
            .extra("path", path)
            .extra("retryCount", retryCount.toString())
            .log("/monitor/webView/onLoadSuccess")
    }

    /**
     * All values are strings, and a result that could not be parsed arrives as "null" in each
     * field. Key names such as "TTFB" match the keys read from the page's JSON.
     */
    fun monitorWebViewCheckBlankByJs(
        path: String,
        webviewName: String,
        pointsErrorCode: String,
        runtimeErrorCode: String,
        resourceErrorCode: String,
        ttfb: String,
        fp: String,
        read: String,
        loaded: String,
        finished: String,
        checkType: String,
        loadType: String
    ) {
        logger.extra("path", path)
            .extra("webviewName", webviewName)
            .extra("pointsErrorCode", pointsErrorCode)
            .extra("runtimeErrorCode", runtimeErrorCode)
            .extra("resourceErrorCode", resourceErrorCode)
            .extra("TTFB", ttfb)
            .extra("FP", fp)
            .extra("READ", read)
            .extra("LOADED", loaded)
            .extra("FINISHED", finished)
            .extra("checkType", checkType)
            .extra("loadType", loadType)
            .log("/monitor/webView/checkBlankByJs")
    }

    /**
     * Extras are identical to `monitorWebViewCheckBlankByJs`, and only the event name differs, so
     * results from the bundled script can be told apart from the page's own.
     */
    fun monitorWebViewCheckBlankByLocalJs(
        path: String,
        webviewName: String,
        pointsErrorCode: String,
        runtimeErrorCode: String,
        resourceErrorCode: String,
        ttfb: String,
        fp: String,
        read: String,
        loaded: String,
        finished: String,
        checkType: String,
        loadType: String
    ) {
        logger.extra("path", path)
            .extra("webviewName", webviewName)
            .extra("pointsErrorCode", pointsErrorCode)
            .extra("runtimeErrorCode", runtimeErrorCode)
            .extra("resourceErrorCode", resourceErrorCode)
            .extra("TTFB", ttfb)
            .extra("FP", fp)
            .extra("READ", read)
            .extra("LOADED", loaded)
            .extra("FINISHED", finished)
            .extra("checkType", checkType)
            .extra("loadType", loadType)
            .log("/monitor/webView/checkBlankByLocalJs")
    }

    fun monitorWebViewCheckBlankEnd(
        path: String,
        checkType: String,
        loadType: String,
        remoteResult: String?,
        localResult: String?
    ) {
        // Results are cut to their first 50 characters, so a 120-character result is logged as 50.
        // A null result is passed on as null.
        logger.extra("path", path)
            .extra("checkType", checkType)
            .extra("loadType", loadType)
            .extra("remoteResult", remoteResult?.take(50))
            .extra("localResult", localResult?.take(50))
            .log("/monitor/webView/checkBlankEnd")
    }

    /**
     * Logged before a blank check with the same path, `checkType` and `loadType` that the matching
     * end event carries, so the two can be paired.
     */
    fun monitorWebViewCheckBlankStart(path: String, checkType: String, loadType: String) {
        logger.extra("path", path)
            .extra("checkType", checkType)
            .extra("loadType", loadType)
            .log("/monitor/webView/checkBlankStart")
    }

    /**
     * Uses the same 3000-character cut-off as the detection event, so only small pages have their
     * markup attached.
     */
    fun monitorWhiteScreen(pageInnerHtml: String, path: String, checkType: String, retryCount: Int) {
        if (pageInnerHtml.length < 3000) {
            logger.extra("pageInnerHtml", pageInnerHtml)
        }
        logger.extra("pageInnerHtmlSize", pageInnerHtml.length.toString())
            .extra("path", path)
            .extra("checkType", checkType)
            .extra("retryCount", retryCount.toString())
            .log("/monitor/webView/checkWhiteScreen")
    }

    /**
     * Marks the start of a white-screen check with only path and `checkType`, unlike the
     * blank-check start, which also records `loadType`.
     */
    fun monitorWhiteScreenStart(path: String, checkType: String) {
        logger.extra("path", path)
            .extra("checkType", checkType)
            .log("/monitor/webView/checkWhiteScreenStart")
    }
}
