/*
 * Reports WebView load, preload and white-screen check outcomes as logging events. Each method
 * attaches its arguments as string extras to one logger, which is created once per instance for
 * SOLAR_PRODUCT_ID, and then logs them under a fixed event name. Numbers and booleans are turned
 * into strings first, and durations arrive already as strings.
 */
package com.cytavel.android.solar.next.webapp.monitor

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

class WebViewMonitorKLog {

    /**
     * One logger serves every method of this instance and is created when the instance is
     * constructed.
     */
    private val logger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID)

    fun monitorWhiteScreenStart(path: String, checkType: String) {
        logger.extra("path", path)
            .extra("checkType", checkType)
            .log("/monitor/webView/checkWhiteScreenStart")
    }

    fun monitorWhiteScreen(
        pageInnerHtml: String,
        path: String,
        checkType: String,
        retryCount: Int
    ) {
        // The full HTML is attached only below 3,000 characters. For example, a 2,999-character
        // body is sent whole, while a 3,000-character one is reported only by its size in
        // pageInnerHtmlSize.
        if (pageInnerHtml.length < 3_000) {
            logger.extra("pageInnerHtml", pageInnerHtml)
        }

        logger.extra("pageInnerHtmlSize", pageInnerHtml.length.toString())
            .extra("path", path)
            .extra("checkType", checkType)
            .extra("retryCount", retryCount.toString())
            .log("/monitor/webView/checkWhiteScreen")
    }

    fun monitorDetectWebViewWhiteSuccess(
        path: String,
        retryCount: Int,
        detectSuccess: Boolean,
        pageInnerHtml: String,
        checkType: String
    ) {
        // This uses the same 3,000-character cutoff as monitorWhiteScreen, and the size extra is
        // sent either way.
        if (pageInnerHtml.length < 3_000) {
            logger.extra("pageInnerHtml", pageInnerHtml)
        }

        logger.extra("path", path)
            .extra("pageInnerHtmlSize", pageInnerHtml.length.toString())
            .extra("retryCount", retryCount.toString())
            .extra("detectSuccess", detectSuccess.toString())
            .extra("checkType", checkType)
            .log("detectWebViewWhiteSuccess")
    }

    fun monitorOnLoadFailed(
        duration: String,
        path: String,
        errorCode: String,
        errorDescription: String
    ) {
        logger.extra("duration", duration)
            .extra("path", path)
            .extra("errorCode", errorCode)
            .extra("errorDescription", errorDescription)
            .log("/monitor/webView/onLoadFailed")
    }

    /**
     * retryCount is sent as its decimal string, so 2 becomes "2".
     */
    fun monitorOnLoadSuccess(duration: String, path: String, retryCount: Int) {
        logger.extra("duration", duration)
            .extra("path", path)
            .extra("retryCount", retryCount.toString())
            .log("/monitor/webView/onLoadSuccess")
    }

    fun monitorGetPreloadSuccess(path: String) {
        logger.extra("path", path)
            .log("/monitor/webView/getPreloadSuccess")
    }

    fun monitorOnLoadStart(path: String) {
        logger.extra("path", path)
            .log("/monitor/webView/onLoadStart")
    }

    fun monitorGetPreloadFailed(path: String) {
        logger.extra("path", path)
            .log("/monitor/webView/getPreloadFailed")
    }
}
