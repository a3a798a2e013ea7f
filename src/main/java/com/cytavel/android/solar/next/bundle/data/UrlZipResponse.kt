package com.cytavel.android.solar.next.bundle.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class UrlZipResponse(
    // ： zip 包下载地址
    val url: String,
    val sign: String,
    override val project: String,
    override val dbutime: Long,
    val priority: Float,
    val clientAvailableSince: Long? = null,
) : BaseData(), ZipResponse {
    fun projectDirName() = "${project}_$dbutime"
}
