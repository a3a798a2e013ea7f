/*
 * Owns one WebView that starts loading the given URL, with common parameters added, as soon as the
 * holder is built, using the application context. A listener records the load outcome in
 * loadState, and on success it injects script that sets the page's root font size from the screen
 * size. getPreloadedWebView hands out the view only after a successful load; after a failure it
 * reloads the same view and returns null.
 */
package com.cytavel.android.solar.next.webapp.preload

import android.graphics.Color
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.core.utils.getPx2dp
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import com.bramenia.android.vgo.webappinterface.WebAppLoadListener

class PreloadWebViewHolder(
    val url: String,
    val config: ProductConfig
) {
    private var webView: BaseWebApp? = null

    /**
     * Starts as LoadStart, so a view requested before any callback arrives is treated as still
     * loading.
     */
    private var loadState: LoadState = LoadState.LoadStart

    init {
        val preloadWebView = PreloadWebView(CoreDelegateHelper.application.instance, config = config)
        preloadWebView.setBackgroundColor(Color.TRANSPARENT)

        preloadWebView.setWebAppLoadListener(object : WebAppLoadListener {
            override fun onLoadStart() {
                loadState = LoadState.LoadStart
            }

            override fun onLoadSuccess() {
                loadState = LoadState.LoadSuccess
                setPageWidth(preloadWebView)
            }

            override fun onLoadFail(errorCode: Int) {
                loadState = LoadState.LoadFail
            }

            // Any finish without a prior success, including one that arrives while the state is
            // still LoadStart, counts as a failure.
            override fun onLoadFinish() {
                if (loadState != LoadState.LoadSuccess) {
                    loadState = LoadState.LoadFail
                }
            }
        })
        preloadWebView.loadUrl(CoreDelegateHelper.getWebAppHelper().addUrlCommonParam(url, config))
        webView = preloadWebView
    }

    /**
     * Sets the root font size in px from the screen width, passed through getPx2dp, for rem
     * layouts. On a phone, a width of 375 gives 375/750*100 = 50px, while 320 gives 42.67 and is
     * floored at 42.67px. On a tablet, the width is divided by 1536 in portrait or 2048 in
     * landscape and floored at 50px, so a portrait width of 768 gives 50px.
     */
    private fun setPageWidth(webView: PreloadWebView) {
        val width =
            getPx2dp(ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.application.instance))
        val height =
            getPx2dp(ScreenDimenHelper.getScreenHeight(CoreDelegateHelper.application.instance))
        val js = """
                    (function () {
                      function isTabletDevice() {
                        var userAgent = navigator.userAgent;
                        return   /(?:iPad|PlayBook)/.test(userAgent) || (/(?:android|Android)/.test(userAgent) && (!/(?:Mobile)/.test(userAgent) || /(?:pad)/i.test(userAgent))) || /(?:Tablet)/.test(userAgent);
                      }
                      var isTablet = isTabletDevice();
                      function setRfs () {
                          var designWidth = 750,
                              rem2px = 100
                          if (!isTablet) {
                              document.documentElement.style.fontSize = Math.max($width / designWidth * rem2px, 42.67) + 'px';
                          } else {
                              // 获取屏幕宽高
                              clientWidth = $width;
                              clientHeight = $height;
                              var isPortrait = clientHeight > clientWidth; // 判断是否为竖屏模式
                              if (isPortrait) {
                                  designWidth = 1536;
                                  // 平板竖屏时，设计稿按照1536的尺寸来设计
                                  // 竖屏模式，使用屏幕宽度计算fontSize
                              } else {
                                  designWidth = 2048;
                                  // 横屏模式，使用屏幕高度计算fontSize
                              }
                              document.documentElement.style.fontSize = Math.max(clientWidth / designWidth * rem2px, 50) + 'px';
                          }
                      }
                      setRfs()
                    })()
                """
        webView.evaluateJavascript(js, null)
    }

    fun getPreloadedWebView(): BaseWebApp? = when (loadState) {
        LoadState.LoadSuccess -> this.webView
        LoadState.LoadFail -> {
            // The same view is reloaded in place, and callers get null until a later call finds
            // LoadSuccess.
            webView?.reload()
            null
        }

        else -> null
    }
}
