package bridge

import android.os.Handler
import com.bramenia.android.common.webview.base.BaseWebViewInterface
import com.bramenia.android.common.webview.base.JsBridge
import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * The lookup and hand-off steps of BaseWebViewInterface.callAccordingToBean for callers that
 * parse the bean themselves.
 */
object JsBridgeDispatcher {

    /**
     * The bridge registered for exactly [beanClass], or null when none is. [args] and [argName]
     * name the still-encoded payload and are not read.
     */
    @JvmStatic
    fun findBridge(
        args: String,
        argName: String,
        webViewInterface: BaseWebViewInterface,
        beanClass: Class<out JsBridgeBean>
    ): JsBridge<*>? = webViewInterface.bridgeMap[beanClass]

    /**
     * Posts to [handler]: the bean's callback first, then the bridge call; a null bean reaches the
     * bridge as null.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun dispatch(
        bean: JsBridgeBean?,
        bridge: JsBridge<*>,
        webViewInterface: BaseWebViewInterface,
        handler: Handler
    ) {
        handler.post {
            bean?.callback(webViewInterface.webView)
            (bridge as JsBridge<JsBridgeBean>).call(bean)
        }
    }
}
