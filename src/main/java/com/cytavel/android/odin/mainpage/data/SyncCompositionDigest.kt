/*
 * Describes one digest entry with an image URL, token, unit and an IDName type; only title may be
 * null.
 */
package com.cytavel.android.odin.mainpage.data

import com.cytavel.android.odin.core.data.IDName
import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class SyncCompositionDigest(
    val digest: String,
    val imgUrl: String,
    val title: String?,
    val token: String,
    val type: IDName,
    val unit: String
): BaseData()
