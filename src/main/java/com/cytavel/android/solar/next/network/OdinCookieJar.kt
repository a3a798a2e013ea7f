/*
 * Connects OkHttp's cookie handling to `CookieStore`: every cookie from a response is stored under
 * its URL, and each request loads the stored cookies for its URL.
 */
package com.cytavel.android.solar.next.network

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.bramenia.android.vgo.cookiestore.CookieStore
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class OdinCookieJar : CookieJar {
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val allCookies = CookieStore.get(url)
        // debug环境需要过滤掉envMapRule和branchName的cookie
        return if (CoreDelegateHelper.appConfig.isDebug) {
            val result = mutableListOf<Cookie>()
            // Debug filtering copies into a new list and leaves the stored cookies unchanged;
            // release builds return the store's list as is.
            for (cookie in allCookies) {
                if (cookie.name != "envMapRule" && cookie.name != "branchName") {
                    result.add(cookie)
                }
            }
            result
        } else allCookies
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach {
            CookieStore.add(url, it)
        }
    }
}
