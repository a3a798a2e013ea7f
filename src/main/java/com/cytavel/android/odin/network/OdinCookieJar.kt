/*
 * Connects OkHttp's cookie handling to CookieStore. A request's cookies are read from it, and each
 * response cookie is added one by one.
 */
package com.cytavel.android.odin.network

import com.bramenia.android.vgo.cookiestore.CookieStore
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class OdinCookieJar : CookieJar {
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
       return CookieStore.get(url)
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        for (cookie in cookies) {
            CookieStore.add(url, cookie)
        }
    }

}
