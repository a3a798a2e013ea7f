/*
 * Reads a sampling rate from remote config, makes a per-process random decision, and when it
 * passes wraps a WebApp's chrome client in a proxy that logs console ERROR messages. attach is the
 * entry point: it checks the lazy isEnabled, then on a later main-loop pass swaps the WebView's
 * current client for JsErrorProxyWebChromeClient. The proxy forwards each overridden callback to
 * the wrapped client and returns its result; only onConsoleMessage adds a logging step first. The
 * config read and random draw happen on the first attach.
 */
package com.cytavel.android.solar.next.webapp.monitor

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import kotlin.random.Random
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

/**
 * WebView JS 报错收集器。
 *
 * 用 [JsErrorProxyWebChromeClient] 包装 WebApp 当前的 ChromeClient，上报控制台中 ERROR 级别的消息。
 * 是否启用按 Orion 配置 `solar.youxue.exercise.webview.jserror.monitor` 的 openRate 抽样决定，
 * 未配置时为 0.0（关闭）。
 */
object JsErrorMonitor {

    /**
     * Created once with the object; every proxy instance logs through this shared logger.
     */
    private val logger: IFrog =
        CoreDelegateHelper.frogDelegate.createFrogLogger(SOLAR_PRODUCT_ID)

    /**
     * A missing config yields 0.0, which makes isEnabled false without drawing a random number.
     */
    private val openRate: Double by lazy {
        CoreDelegateHelper.orionHelper.get(
            "solar.youxue.exercise.webview.jserror.monitor",
            JsErrorMonitorConfig::class.java
        )?.openRate ?: 0.0
    }

    /** 抽样：openRate==0 直接跳过；否则按随机数判定，结果在进程内只计算一次。 */
    private val isEnabled: Boolean by lazy {
        // With openRate 0.3, a draw of 0.25 enables monitoring for the whole process and a draw of
        // 0.31 disables it. Any rate of 1.0 or more always passes, because nextDouble is below 1.
        // A negative rate fails the first check.
        openRate > 0.0 && Random.nextDouble() < openRate
    }

    /**
     * 用 `post()` 延后安装，在下一个消息周期读取 WebApp 当前的 ChromeClient 并包一层代理；
     * 没有 ChromeClient 时不做处理。
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    fun attach(webView: BaseWebApp, pageName: String) {
        // When sampling fails, the WebView's client is left untouched.
        if (!isEnabled) return
        // The client read below is the one set when the posted message runs, not when attach is
        // called; a client set after that replaces the proxy.
        webView.post {
            try {
                // With no client there is nothing to wrap, so no proxy is installed.
                val original = webView.webChromeClient ?: return@post
                // Calling attach twice on one WebView wraps the proxy again, so each error is
                // logged once per layer.
                webView.webChromeClient = JsErrorProxyWebChromeClient(original, pageName)
            } catch (e: Exception) {
                // 安装失败不影响 WebView 正常工作，仅丢失日志
            }
        }
    }

    /** 仅记录 JS 控制台错误的 [WebChromeClient] 代理。 */
    @Suppress(
        "TooManyFunctions",
        "LongParameterList",
        "EmptyFunctionBlock",
        "CyclomaticComplexMethod",
        "PublicApiImplicitType"
    )
    /**
     * Callbacks not overridden here fall back to WebChromeClient's own defaults instead of
     * reaching the delegate.
     */
    class JsErrorProxyWebChromeClient(
        private val delegate: WebChromeClient,
        private val pageName: String,
    ) : WebChromeClient() {

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            // For a null message the ?. call gives null, which is not ERROR, so null and
            // lower-level messages go straight to the delegate.
            if (consoleMessage?.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                @Suppress("TooGenericExceptionCaught", "SwallowedException")
                try {
                    // One record is emitted per ERROR message, with no deduplication or
                    // throttling. The line number is converted to text first.
                    logger.extra("page", pageName)
                        .extra("cause", consoleMessage.message())
                        .extra("line", consoleMessage.lineNumber().toString())
                        .extra("sourceId", consoleMessage.sourceId())
                        .log("/monitor/webView/jsError")
                } catch (e: Exception) {
                    // 上报失败不影响 WebView 运行
                }
            }
            // The delegate's answer decides whether the message counts as handled.
            return delegate.onConsoleMessage(consoleMessage)
        }

        /**
         * From here on, each override passes its arguments through unchanged.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) = delegate.onProgressChanged(view, newProgress)

        override fun onReceivedTitle(view: WebView?, title: String?) = delegate.onReceivedTitle(view, title)

        override fun onReceivedIcon(view: WebView?, icon: Bitmap?) = delegate.onReceivedIcon(view, icon)

        /**
         * The JsResult is handed through, so completing the dialog stays with the wrapped client.
         */
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ) = delegate.onJsAlert(view, url, message, result)

        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ) = delegate.onJsConfirm(view, url, message, result)

        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?
        ) = delegate.onJsPrompt(view, url, message, defaultValue, result)

        /**
         * The quota updater goes to the wrapped client, which decides the new quota.
         */
        override fun onExceededDatabaseQuota(
            url: String?,
            databaseIdentifier: String?,
            quota: Long,
            estimatedDatabaseSize: Long,
            totalQuota: Long,
            quotaUpdater: WebStorage.QuotaUpdater?
        ) = delegate.onExceededDatabaseQuota(
            url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater
        )

        override fun onGeolocationPermissionsHidePrompt() = delegate.onGeolocationPermissionsHidePrompt()

        /**
         * The permission callback goes to the wrapped client, which answers the origin's request.
         */
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissionsCallback?
        ) = delegate.onGeolocationPermissionsShowPrompt(origin, callback)

        override fun onJsTimeout(): Boolean = delegate.onJsTimeout()

        override fun onCloseWindow(window: WebView?) = delegate.onCloseWindow(window)

        /**
         * The boolean tells the WebView whether the wrapped client took the file request.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean = delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams)

        /**
         * The single-Uri chooser callback is forwarded too, so both chooser paths reach the
         * delegate.
         */
        override fun openFileChooser(
            uploadMsg: ValueCallback<Uri>?,
            acceptType: String?,
            capture: String?
        ) = delegate.openFileChooser(uploadMsg, acceptType, capture)

        override fun onShowCustomView(
            view: View?,
            callback: IX5WebChromeClient.CustomViewCallback?
        ) = delegate.onShowCustomView(view, callback)

        override fun onHideCustomView() = delegate.onHideCustomView()

        /**
         * The delegate alone decides whether a new window is opened.
         */
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean = delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg)

        /**
         * A null poster from the delegate is returned as is.
         */
        override fun getDefaultVideoPoster(): Bitmap? = delegate.getDefaultVideoPoster()
    }
}
