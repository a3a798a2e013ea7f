/*
 * Carries out requests from the web page on the thread whose Looper created this handler. Each
 * Message's what picks a branch, and the branch reads its arguments from the message data bundle.
 * It then acts through the web app or a delegate held by BaseWebApiConfig, and most branches
 * finish by calling webViewCallback, which hands the bundle's "url" value back to the web app.
 * Every message is logged with the current page path and its what code before dispatch. PAY,
 * SETSHAREWINDOW2, LOADING, DISMISS_LOADING, COPY and REFRESH_STATE_VIEW send no callback from
 * here, and SETLEFT, SETRIGHT and SETSHAREBUTTON send one only when the UI delegate reports
 * success.
 */
package com.bramenia.android.vgo.basewebapi.webapi

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Message
import androidx.fragment.app.FragmentActivity
import com.bramenia.android.vgo.basewebapi.BaseWebApiConfig
import com.bramenia.android.vgo.webapp.FrogLoggerWrapper
import com.bramenia.android.vgo.basewebapi.ui.fragment.LoadingDialogFragment
import com.bramenia.android.vgo.basewebapi.util.DownloadApkUtil
import com.bramenia.android.vgo.basewebapi.util.FragmentUtils
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.bramenia.android.vgo.webappinterface.WebAppStateViewState
import com.bramenia.android.vgo.webappinterface.WebViewLifecycleListener
import com.bramenia.android.vgo.basewebapi.webapi.constant.BaseApiMessageConst
import com.zensazo.android.common.util.StringUtils
import java.net.URLEncoder

class BaseWebAppHandler(
    private val baseWebApiConfig: BaseWebApiConfig,
    private val webApp: IWebApp,
    private val webAppApi: BaseWebAppApi
) : Handler() {
    /**
     * One logger per handler, built from the configured logger factory; it writes the debug line
     * for every message and the download and openSchema events.
     */
    private val logger = FrogLoggerWrapper(baseWebApiConfig.frogLoggerDelegate.createFrogLogger())

    /**
     * The !! makes a missing "url" key throw, so every branch that calls this expects the sender
     * to have put a "url" string in the bundle.
     */
    private fun webViewCallback(msg: Message) =
        webApp.callback(msg.data.getString("url")!!)


    override fun handleMessage(msg: Message) {

        // Any failure while parsing the page URL only leaves path null for the log line, so a bad
        // or null URL never stops the dispatch below.
        val path = try {
            Uri.parse(webApp.getUrl()).path
        } catch (e: Throwable) {
            null
        }
        logger.extra("path", path).extra("functionId",msg.what).log("/debug/leo/basewebapi")

        when (msg.what) {
            BaseApiMessageConst.CALLBACK -> {
                webViewCallback(msg)
            }
            BaseApiMessageConst.SETTITLE -> {
                val title = msg.data.getString("title")
                val webAppUiDelegate = webApp.webAppUiDelegate
                webAppUiDelegate?.setTitle(title)

                webViewCallback(msg)
            }
            BaseApiMessageConst.SETSHAREBUTTON -> {
                val hidden = msg.data.getBoolean("hidden")
                // The button is shown only when the page did not ask to hide it and the share
                // delegate has channels. For example, hidden=false with no channels gives
                // show=false, and the delegate is still asked to apply that.
                val show = !hidden && baseWebApiConfig.shareDelegate.hasShareChannels()

                val jsCallback = msg.data.getString("shareCallback")
                val shareInfoUrl = msg.data.getString("shareInfoUrl")
                val shareInfoJson = msg.data.getString("shareInfoJson")

                val webAppUiDelegate = webApp.webAppUiDelegate
                // A missing UI delegate counts as false, so the share data and JS callback are
                // stored, and the page called back, only when a delegate exists and accepted the
                // change.
                val success = webAppUiDelegate?.setShareButton(show) ?: false
                if (success) {
                    webApp.webAppUiDelegate?.setShareCallBack(
                        shareInfoUrl,
                        shareInfoJson,
                        jsCallback
                    )
                    webViewCallback(msg)
                }
            }
            BaseApiMessageConst.DOSHARE -> {
                val shareInfoUrl = msg.data.getString("shareInfoUrl")
                val shareInfoJson = msg.data.getString("shareInfoJson")
                // The "type" value is passed on unchanged as the share channels argument.
                val shareChannels = msg.data.getString("type")

                baseWebApiConfig.shareDelegate.doShare(webApp, shareInfoUrl, shareInfoJson, shareChannels)
                webViewCallback(msg)
            }
            BaseApiMessageConst.TOAST -> {
                val message = msg.data.getString("message")
                // A null or blank message shows no toast, but the page still gets its callback
                // below.
                if (StringUtils.isNotBlank(message)) {
                    baseWebApiConfig.toastDelegate.toast(webApp.webView.context, message!!)
                }
                webViewCallback(msg)
            }
            BaseApiMessageConst.SETSHAREWINDOW -> {
                val shareInfoUrl = msg.data.getString("shareInfoUrl")
                val shareInfoJson = msg.data.getString("shareInfoJson")
                baseWebApiConfig.shareDelegate.showShareDialog(webApp, shareInfoUrl, shareInfoJson, null, null, null)

                webViewCallback(msg)
            }
            BaseApiMessageConst.INSTALL -> {
                val url = msg.data.getString("install")
                // The APK link is handed off to a browser; the toast delegate goes along so the
                // utility can report to the user.
                DownloadApkUtil.openBrowser(baseWebApiConfig.toastDelegate, webApp.webView.context, url)

                logger.extra("weburl", webApp.getUrl())
                    .extra("downloadUrl", url)
                    .logEvent(webApp.frogPage, "download")

                webViewCallback(msg)
            }
            BaseApiMessageConst.OPEN -> {
                logger.extra("weburl", webApp.getUrl())
                    .extra("schema", msg.data.getString("schema"))
                    .logEvent(webApp.frogPage, "openSchema")

                webViewCallback(msg)
            }
            BaseApiMessageConst.PAY -> {
                val args = msg.data.getString("args")
                val argsMap = BaseWebAppApi.decode(args)
                // The "callback" entry decoded from args must be a String or this cast throws;
                // payment reports back through this name rather than through webViewCallback.
                val callback = argsMap["callback"] as String
                val map = msg.data.getString("map")
                // Only "alipay" and "weixin" start a payment, and either needs a non-null map; any
                // other type does nothing.
                if (msg.data.getString("type") == "alipay") {
                    val webPay = baseWebApiConfig.webPayDelegate.create(webApp)
                    webPay.payByAlipay(map!!, callback)
                } else if (msg.data.getString("type") == "weixin") {
                    val webPay = baseWebApiConfig.webPayDelegate.create(webApp)
                    webPay.payByWechat(map!!, callback)
                }
            }
            BaseApiMessageConst.SETLEFT -> {
                val hidden = msg.data.getBoolean("hidden")
                val text = msg.data.getString("text")
                val icon = msg.data.getString("image")
                val trigger = msg.data.getString("trigger")
                val ret = webApp.webAppUiDelegate?.setLeft(hidden, text, icon, trigger) ?: false
                // With no UI delegate, or when it refuses the change, the handler returns without
                // calling back to the page.
                if (!ret) return
                webViewCallback(msg)
            }
            BaseApiMessageConst.SETRIGHT -> {
                val hidden = msg.data.getBoolean("hidden")
                val text = msg.data.getString("text")
                val icon = msg.data.getString("image")
                val trigger = msg.data.getString("trigger")
                val ret = webApp.webAppUiDelegate?.setRight(hidden, text, icon, trigger) ?: false
                // Same rule as the left button: no delegate or a refused change means no callback.
                if (!ret) return
                webViewCallback(msg)
            }
            BaseApiMessageConst.LOGIN -> {
                val url = msg.data.getString("url")
                // When logged out, login is started and the page callback is put off until the web
                // view resumes; when logged in, the callback goes out at once if a url was given.
                if (!baseWebApiConfig.userDelegate.isUserLogin()) {
                    val loginTitle = msg.data.getString("loginTitle") ?: ""
                    val loginBackText = msg.data.getString("loginBackText") ?: ""
                    val uri = mapOf("loginTitle" to loginTitle, "loginBackText" to loginBackText)

                    webApp.activity?.let { activity ->
                        baseWebApiConfig.userDelegate.toLogin(activity, uri)
                    }

                    // The listener is registered even when there is no activity to start login
                    // from. It removes itself on the first onResume, so it fires once, and it
                    // calls back only if the user is logged in by then: a cancelled login means
                    // the page never hears back.
                    webApp.addWebViewLifecycleListener(object : WebViewLifecycleListener {
                        override fun onResume() {
                            webApp.removeWebViewLifecycleListener(this)
                            if (baseWebApiConfig.userDelegate.isUserLogin()) {
                                if (url != null) {
                                    webApp.callback(url)
                                }
                            }
                        }

                        override fun onPause() {
                        }
                    })
                } else {
                    if (url == null) {
                        return
                    }
                    webApp.callback(url)
                }
            }
            // Unlike SETSHAREWINDOW, all three JS callback names go to the share delegate, and no
            // page callback is sent here.
            BaseApiMessageConst.SETSHAREWINDOW2 -> {
                //具备增加回调的分享
                val shareInfoUrl = msg.data.getString("shareInfoUrl")
                val shareInfoJson = msg.data.getString("shareInfoJson")
                val shareSuccessCallback = msg.data.getString("shareSuccessCallback")
                val shareErrorCallback = msg.data.getString("shareErrorCallback")
                val shareCallback = msg.data.getString("shareCallback")

                baseWebApiConfig.shareDelegate.showShareDialog(
                    webApp,
                    shareInfoUrl,
                    shareInfoJson,
                    shareCallback,
                    shareSuccessCallback,
                    shareErrorCallback
                )
            }
            BaseApiMessageConst.GETDEVICEINFO -> {
                webViewCallback(msg)
            }
            BaseApiMessageConst.CLOSEWEBVIEW -> {
                // The callback goes out before finish() so the page hears back while its activity
                // still runs; with no activity the callback is still sent and nothing closes.
                webViewCallback(msg)
                webApp.activity?.finish()
            }
            BaseApiMessageConst.LOADING -> {
                val activity = webApp.activity
                // The loading dialog needs a FragmentActivity host; for any other activity, or
                // none, the request is ignored. The whole data bundle is passed to the dialog
                // fragment.
                if(activity is FragmentActivity){
                    FragmentUtils.showFragment(activity, LoadingDialogFragment::class.java, msg.data)
                }
            }
            BaseApiMessageConst.DISMISS_LOADING -> {
                val activity = webApp.activity
                if(activity is FragmentActivity){
                    FragmentUtils.dismissFragment(activity, LoadingDialogFragment::class.java)
                }
            }
            BaseApiMessageConst.OPEN_WEBVIEW -> {
                val title = msg.data.getString("title")
                val toUrl = msg.data.getString("toUrl")
                val hideNavigation = msg.data.getBoolean("hideNavigation", false)
                // URLEncoder.encode throws on a null toUrl; the catch turns that into an empty url
                // parameter.
                val encodeWebUrl = try {
                    URLEncoder.encode(toUrl, "UTF-8")
                } catch (e: Exception) {
                    ""
                }
                val schema = String.format(
                    "native://solar/openWebView?url=%s&title=%s&hideNavigation=%b",
                    encodeWebUrl,
                    title?.let { URLEncoder.encode(it, "UTF-8") },
                    hideNavigation
                )
                // The route runs only when there is an activity, but the page callback below is
                // sent either way.
                webApp.activity?.let { activity ->
                    baseWebApiConfig.routerDelegate.route(activity, listOf(schema))
                }
                webViewCallback(msg)
            }
            BaseApiMessageConst.COPY -> {
                val content = msg.data.getString("content")
                val clipboardManager = webApp.webView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The text goes to the clipboard under the label "content"; no callback is sent.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("content", content))
            }
            BaseApiMessageConst.REFRESH_STATE_VIEW -> {
                // A missing state reads as -1. A value WebAppStateViewState does not map, or a
                // missing UI delegate, ends the branch silently.
                val state = msg.data.getInt("state", -1)
                val targetViewState = WebAppStateViewState.getOrNull(state) ?: return
                val trigger = msg.data.getString("trigger")
                val webAppUiDelegate = webApp.webAppUiDelegate ?: return
                webAppUiDelegate.refreshStateView(targetViewState, trigger)
            }
        }
    }
}
