/*
 * Adds a "sign" query parameter to every outgoing request except the one whose path exactly
 * matches the keys config path, which passes through unsigned. For search URLs the sign also
 * covers an MD5 of the request body. Nested multipart bodies are first flattened into their leaf
 * bodies, which are then hashed together. The sign itself comes from a RequestDelegate looked up
 * through LeoServiceRegistry and chosen by the configured product id.
 */
package com.cytavel.android.solar.next.network.interceptor

import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.core.SolarProductImpl
import com.cytavel.android.solar.next.core.network.RequestDelegate
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.bramenia.android.leo.service.loader.LeoServiceRegistry
import com.zensazo.android.common.util.Md5Utils
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.net.URL
import com.cytavel.android.solar.next.core.utils.ODIN_PRODUCT_ID
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

class SignInterceptor(
    val config: ProductConfig
) : Interceptor {

    /**
     * Recursively flattens multipart bodies into their leaf bodies, in order, and a null body
     * yields an empty list. For example, a body with parts [text, multipart[file1, file2]] becomes
     * [text, file1, file2]. Part headers and boundaries are not included.
     */
    private fun getInnerRequestBody(body: RequestBody?): List<RequestBody> = when (body) {
        is MultipartBody ->
            body.parts.flatMap { part ->
                getInnerRequestBody(part.body)
            }

        else ->
            listOfNotNull(body)
    }

    private fun getRequestBodyMd5(requestBody: RequestBody?): String =
        with(getInnerRequestBody(requestBody)) {
            if (this.isNotEmpty()) {
                // All leaf bodies are written into one buffer in list order, so reordering parts
                // changes the hash.
                val buffer = Buffer().also {
                    this.forEach { requestItem ->
                        requestItem.writeTo(it)
                    }
                }
                val bytes = buffer.readByteArray()
                buffer.close()
                Md5Utils.md5(bytes)!!
            } else {
                ""
            }
        }

    private fun signRequest(oldRequest: Request): Request {
        val urlString = oldRequest.url.toString()
        // The match runs on the full URL string, query included, so one of these words appearing
        // only in a query value also turns on body hashing.
        val md5 = if (urlString.contains("search-smart") ||
            urlString.contains("search-multi") ||
            urlString.contains("page-search")
        ) {
            getRequestBodyMd5(oldRequest.body)
        } else ""
        val requestDelegateList = LeoServiceRegistry.getServices(RequestDelegate::class.java)
        // Solar and Odin prefer their own implementation class. Any other product id, or no
        // matching implementation, uses the first registered delegate.
        val requestDelegate = when (config.productId) {
            SOLAR_PRODUCT_ID -> requestDelegateList.find { it is SolarProductImpl }
                ?: requestDelegateList.first()
            ODIN_PRODUCT_ID -> requestDelegateList.find { it is OdinProductImpl }
                ?: requestDelegateList.first()
            else -> requestDelegateList.first()
        }
        val httpUrl = oldRequest.url.newBuilder()
            .scheme(oldRequest.url.scheme)
            .host(oldRequest.url.host)
            .setQueryParameter("sign", requestDelegate.getSign(URL(urlString).path, md5))
            .build()
        // Only the URL changes; the method and the same body instance are kept.
        return oldRequest.newBuilder().method(oldRequest.method, oldRequest.body).url(httpUrl).build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.url.encodedPath == "/orion-hubble-config/android/keys/v4") {
            return chain.proceed(request)
        }
        return chain.proceed(signRequest(request))
    }
}
