/*
 * Server entry describing one downloadable project zip with its signature, version and priority.
 */
package com.cytavel.android.vgo.web.bundle

import com.bramenia.android.vgo.data.BaseData

// 自定义 zip 地址的响应格式
data class UrlZipResponse(
    val url: String,
    val sign: String,
    override val project: String,
    override val dbutime: Long,
    override val priority: Float,
    val clientAvailableSince: Long? = null,
) : BaseData(), ZipResponse {
    var unzippedFileList: List<String>? = null

    /**
     * Project home with dbutime 42 gives home_42.
     */
    override fun projectDirName(): String {
        return "${project}_${dbutime}"
    }
}
