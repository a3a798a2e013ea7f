/*
 * Holds a batch of polished sentences and two completion flags, plus a raw JSON string set after
 * construction; it counts as valid only when the list is non-empty.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class SentencePolishResultData(
    val data: List<SentencePolishItem>,
    val finished: Boolean,
    val fullPolishFinished: Boolean
) : BaseData(), ISentenceData {
    /**
     * This is not a constructor parameter, so the generated equals, hashCode and copy ignore it.
     */
    var originJson:String=""
    override fun isValid(): Boolean = data.isNotEmpty()
}
