/*
 * Holds a titled, mutable list of composition digests with an optional selected index.
 */
package com.cytavel.android.odin.business.mainpage.data

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class SyncCompositionData(
    val subTitle: String,
    val syncCompositionDigests: MutableList<SyncCompositionDigest>,
    val title: String,
    val selectedIndex: Int? = 0
) : BaseData() {
    override fun isValid(): Boolean {
        // Valid needs a non-blank title and a non-empty list; selectedIndex is not checked against
        // the list size.
        return !title.isBlank() && syncCompositionDigests.isNotEmpty()
    }
}
