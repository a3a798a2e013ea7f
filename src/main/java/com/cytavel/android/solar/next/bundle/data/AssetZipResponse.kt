package com.cytavel.android.solar.next.bundle.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class AssetZipResponse(
    val path: String,
    override val project: String,
    override val dbutime: Long,
    val priority: Float,
) : BaseData(), ZipResponse {
    fun projectDirName() = "${project}_$dbutime"
}
