/*
 * Starts loading one URL in a transparent WebView when constructed and tracks the outcome through
 * load-listener callbacks. The listener writes loadState, and getPreloadedWebView reads it to
 * decide whether to hand the view out, return null while loading, or start a reload after a
 * failure. On success the listener also injects a script that sets the root font size, so
 * rem-based sizing is in place before the view is handed out.
 */
package com.cytavel.android.odin.webapp.preload

import android.graphics.Color
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.getPx2dp
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import com.bramenia.android.vgo.webappinterface.WebAppLoadListener

/**
 * 预加载的webView包装类
 * 会在初始化时加载webView
 *
 * @param url webView的地址
 */
internal class PreloadWebViewHolder(val url: String) {
    /** 加载状态 */
    private var loadState: LoadState = LoadState.LoadStart

    /** 预加载的WebView */
    private var webView: BaseWebApp? = null

    /**
     * This block runs once per holder, so each holder owns a single WebView, and the manager
     * builds a new holder to get a new view.
     */
    init {
        webView = PreloadWebView(CoreDelegateHelper.odinApplication.instance).apply {
            setBackgroundColor(Color.TRANSPARENT)
            setWebAppLoadListener(object : WebAppLoadListener {
                override fun onLoadFail(errorCode: Int) {
                    loadState = LoadState.LoadFail
                }

                // A finish that was not preceded by onLoadSuccess counts as a failure, so a page
                // that ends without success is reloaded on the next request instead of staying in
                // LoadStart.
                override fun onLoadFinish() {
                    if (loadState != LoadState.LoadSuccess) {
                        loadState = LoadState.LoadFail
                    }
                }

                override fun onLoadStart() {
                    loadState = LoadState.LoadStart
                }

                override fun onLoadSuccess() {
                    loadState = LoadState.LoadSuccess
                    // The sizing script is injected only once the load succeeds, and the screen
                    // size is read at that moment rather than at construction.
                    setPageWidth(this@apply)
                }
            })
            // addUrlCommonParam is applied only to the address actually loaded; url itself keeps
            // the raw value.
            loadUrl(CoreDelegateHelper.webAppHelper.addUrlCommonParam(url))
        }
    }

    private fun setPageWidth(webView: PreloadWebView) {
        // Width and height are converted with getPx2dp, then spliced into the script as literals.
        val clientWidth = getPx2dp(ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.odinApplication.instance))
        val clientHeight = getPx2dp(ScreenDimenHelper.getScreenHeight(CoreDelegateHelper.odinApplication.instance))
        // On phones, font size = max(width / 750 * 100, 42.67) px. For example, width 375 gives
        // 50px, and width 300 gives 40, which is raised to 42.67. Tablets, detected from the user
        // agent, divide by 1536 in portrait or 2048 in landscape with a floor of 50. For example,
        // 1024 wide in landscape gives 50px. The result callback is null, so the return value is
        // ignored.
        webView.evaluateJavascript(
            "\n" +
                    "                    (function () {\n" +
                    "                      function isTabletDevice() {\n" +
                    "                        var userAgent = navigator.userAgent;\n" +
                    "                        return   /(?:iPad|PlayBook)/.test(userAgent) || (/(?:android|Android)/.test(userAgent) && (!/(?:Mobile)/.test(userAgent) || /(?:pad)/i.test(userAgent))) || /(?:Tablet)/.test(userAgent);\n" +
                    "                      }\n" +
                    "                      var isTablet = isTabletDevice();\n" +
                    "                      function setRfs () {\n" +
                    "                          var designWidth = 750,\n" +
                    "                              rem2px = 100\n" +
                    "                          if (!isTablet) {\n" +
                    "                              document.documentElement.style.fontSize = Math.max($clientWidth / designWidth * rem2px, 42.67) + 'px';\n" +
                    "                          } else {\n" +
                    "                              // 获取屏幕宽高\n" +
                    "                              clientWidth = ${clientWidth};\n" +
                    "                              clientHeight = ${clientHeight};\n" +
                    "                              var isPortrait = clientHeight > clientWidth; // 判断是否为竖屏模式\n" +
                    "                              if (isPortrait) {\n" +
                    "                                  designWidth = 1536;\n" +
                    "                                  // 平板竖屏时，设计稿按照1536的尺寸来设计\n" +
                    "                                  // 竖屏模式，使用屏幕宽度计算fontSize\n" +
                    "                              } else {\n" +
                    "                                  designWidth = 2048;\n" +
                    "                                  // 横屏模式，使用屏幕高度计算fontSize\n" +
                    "                              }\n" +
                    "                              document.documentElement.style.fontSize = Math.max(clientWidth / designWidth * rem2px, 50) + 'px';\n" +
                    "                          }\n" +
                    "                      }\n" +
                    "                      setRfs()\n" +
                    "                    })()\n" +
                    "                ", null
        )
    }

    /**
     * 获取预加载的Webview
     *
     * @return 如果加载失败或者加载中则返回null，如果加载成功返回WebView
     */
    fun getPreloadedWebView(): BaseWebApp? {
        // Returning the view does not clear webView; the manager discards this holder after a
        // non-null result, so one view is not handed out twice.
        when (loadState) {
            LoadState.LoadSuccess -> {
                return webView
            }
            LoadState.LoadFail -> {
                // A failed load is retried only when requested, and this call still returns null.
                webView?.reload()
            }
            // While still loading, nothing is triggered and null is returned.
            LoadState.LoadStart -> {}
        }
        return null
    }
}
