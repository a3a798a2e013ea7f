package com.cytavel.android.vgo.web.bundle

import java.io.InputStream

/**
 * Server side of the web bundles: the list of zips and the download of one zip.
 */
interface ApiService {
    suspend fun download(path: String): DownloadRes

    suspend fun fetchBundle(): WebZip
}

/**
 * A downloaded zip body; contentLength is -1 when the server does not send it.
 */
class DownloadRes(val stream: InputStream, val contentLength: Long)
