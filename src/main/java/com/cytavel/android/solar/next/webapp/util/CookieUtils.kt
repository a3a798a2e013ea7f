/*
 * Rebuilds the WebView cookie jar from CookieStore: all WebView cookies are removed, then every
 * stored cookie is set against the host of the given product's URL config. When the host is not
 * online, dev-domain cookies are also copied to the odin host. Any exception goes to
 * CrashReportManager.post.
 */
package com.cytavel.android.solar.next.webapp.util

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.bramenia.android.vgo.cookiestore.CookieStore
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.bramenia.android.vgo.webapp.core.CookieManager
import com.bramenia.android.vgo.webapp.core.CookieSyncManager
import okhttp3.Cookie

object CookieUtils {

    /**
     * 当不是ONLINE环境，如果是biz域名的cookie，
     * 将该cookie同时写到odin的biz地址上
     * */
    private fun handleDebugCookie(cookie: Cookie, cookieManager: CookieManager, cookieString: String) {
        if (cookie.domain.contains("tutor-dev.example") && CoreDelegateHelper.appConfig.isNotHostOnline) {
            cookieManager.setCookie("https://odin.tutor-dev.example", cookieString)
        }
    }

    fun syncCookieToWebView(config: ProductConfig) {
        try {
            var cookieManager: CookieManager? = null

            // CookieSyncManager.getInstance() further down relies on this instance having been
            // created first.
            CookieSyncManager.createInstance(CoreDelegateHelper.application.instance)
            cookieManager = CookieManager.getInstance()

            CoreDelegateHelper.debugUtils.setRuleMapToCookie()

            cookieManager.removeAllCookie()
            cookieManager.apply {
                setAcceptCookie(true)
                val cookies = CookieStore.getCookies()
                if (cookies.isNotEmpty()) {
                    cookies.forEach {
                        // Only name, value and domain are carried over, e.g. "sid=abc;
                        // domain=.tutor.example"; path, expiry and secure flags are dropped.
                        val cookieString = "${it.name}=${it.value}; domain=${it.domain}"
                        // 在webview中，需要转换为对应的productId env地址
                        setCookie(CoreDelegateHelper.urlUtils(config.productId).host, cookieString)
                        handleDebugCookie(it, cookieManager, cookieString)
                    }
                }
            }
            CookieSyncManager.getInstance().sync()
        } catch (e: Exception) {
            CrashReportManager.post(e)
        }
    }
}
