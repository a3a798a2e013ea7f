/*
 * Links a CookieJar to requests inside the interceptor chain. Before sending, it loads the jar's
 * cookies for the URL into one Cookie header. After the response comes back, it parses the
 * response's cookies and saves them to the same jar.
 */
package com.cytavel.android.solar.next.network.interceptor

import java.io.IOException
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Renders a cookie as name=value for the request header.
 */
private val Cookie.cookiePair: CharSequence get() = "$name=$value"

class CookieInterceptor(
    private val cookieJar: CookieJar
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val cookies = cookieJar.loadForRequest(originRequest.url)

        val response = chain.proceed(
            if (cookies.isNotEmpty()) {
                // header() replaces any Cookie header already on the request.
                originRequest.newBuilder().header("Cookie", cookieHeader(cookies)).build()
            } else {
                originRequest
            }
        )

        // 解析响应中的cookie，并存储在cookieJar中
        val responseCookies = Cookie.parseAll(
            response.request.url,
            response.headers
        )
        // Saved against the URL of the request that produced the response, and called even when
        // the parsed list is empty.
        cookieJar.saveFromResponse(response.request.url, responseCookies)

        return response
    }

    private fun cookieHeader(cookies: List<Cookie>): String {
        // Cookies a=1 and b=2 become "a=1; b=2".
        return cookies.joinToString("; ") {
            it.cookiePair
        }
    }
}
