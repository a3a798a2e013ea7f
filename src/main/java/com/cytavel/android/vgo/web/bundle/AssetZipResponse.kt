package com.cytavel.android.vgo.web.bundle

/**
 * A zip packed into the assets at [path], with the files it unzips to.
 */
data class AssetZipResponse(
    val path: String,
    val project: String,
    val dbutime: Long,
    val priority: Float,
) {
    var unzippedFileList: List<String> = emptyList()
}
