/*
 * Replaces the WebView's cookies with the ones held in CookieStore and then syncs them; any
 * exception goes to the crash reporter.
 */
package com.cytavel.android.odin.webapp.util

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.bramenia.android.vgo.cookiestore.CookieStore
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.bramenia.android.vgo.webapp.core.CookieManager
import com.bramenia.android.vgo.webapp.core.CookieSyncManager

object CookieUtils {
    fun syncCookieToWebView() {
        try {
            var context = CoreDelegateHelper.odinApplication.instance
            CookieSyncManager.createInstance(context)
            val cookieManager = CookieManager.getInstance()
            CoreDelegateHelper.debugUtils.setRuleMapToCookie()
            // 移除
            cookieManager.removeAllCookie()
            cookieManager.setAcceptCookie(true)
            val cookies = CookieStore.getCookies()
            if (cookies.isEmpty().not()) {
                for (cookie in cookies) {
                    val cookieKey = cookie.name
                    val cookieValue = cookie.value
                    val cookieDomain = cookie.domain
                    val cookieString = "$cookieKey=$cookieValue; domain=${cookieDomain}"
                    // Every cookie is set against the single host from urlUtils; its own domain
                    // goes only into the domain attribute, e.g. "a=1; domain=.example.com".
                    cookieManager.setCookie(CoreDelegateHelper.urlUtils.getHost(), cookieString)
                }
            }
            CookieSyncManager.getInstance().sync()
        } catch (e: Exception) {
            CrashReportManager.post(e)
        }
    }
}
