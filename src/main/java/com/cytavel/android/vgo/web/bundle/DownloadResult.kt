package com.cytavel.android.vgo.web.bundle

import java.io.File

/**
 * A zip saved to [file], with the bytes announced by the server and the time the download took.
 */
data class DownloadResult(
    val zipResponse: UrlZipResponse,
    val file: File,
    val contentLength: Long,
    val costTime: Long,
)
