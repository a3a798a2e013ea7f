/*
 * Adapts the app's web-bundle HTTP API to the bundle library's ApiService interface. download
 * returns a bundle body's byte stream together with its declared length. fetchBundle asks for the
 * listing under the fixed name "solar" and copies each entry into a UrlZipResponse, collected into
 * a WebZip. Both methods read the lazily held WebBundleService.api, and both throw
 * NullPointerException when the API returns a null body.
 */
package com.cytavel.android.solar.next.bundle.logic

import com.cytavel.android.solar.next.bundle.WebBundleService
import com.cytavel.android.vgo.web.bundle.ApiService
import com.cytavel.android.vgo.web.bundle.DownloadRes
import com.cytavel.android.vgo.web.bundle.UrlZipResponse
import com.cytavel.android.vgo.web.bundle.WebZip

internal class WebBundleApiServiceImpl : ApiService {
    override suspend fun download(path: String): DownloadRes {
        val body = WebBundleService.api.value.download(path)!!
        val contentLength = body.contentLength()
        val byteStream = body.byteStream()
        // The stream is returned still open, so reading and closing it falls to the caller.
        return DownloadRes(byteStream, contentLength)
    }

    override suspend fun fetchBundle(): WebZip {
        val list = WebBundleService.api.value.fetchBundle("solar")!!.list
        val urlList = list.map {
            UrlZipResponse(
                url = it.url,
                sign = it.sign,
                project = it.project,
                dbutime = it.dbutime,
                priority = it.priority,
                clientAvailableSince = it.clientAvailableSince ?: 0L
            )
        }
        return WebZip(urlList)
    }
}
