/*
 * Holds a title, subtitle and list of digests plus an optional selected position, for reading and
 * writing as JSON through Moshi.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class SyncCompositionData(
    val subTitle: String,
    val syncCompositionDigests: List<SyncCompositionDigest>,
    val title: String,
    val selectedIndex: Int? = 0
): BaseData() {
    override fun isValid(): Boolean {
        // A whitespace-only title fails this check; subTitle and selectedIndex are never checked.
        return title.isNotBlank() && syncCompositionDigests.isNotEmpty()
    }
}
