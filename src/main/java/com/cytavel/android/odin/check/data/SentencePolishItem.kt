/*
 * Holds one polished sentence with its result boxes, type and id, and turns it into a
 * SentenceEvaluationItem carrying the same four values.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class SentencePolishItem(
    val boxes: List<ResultBox>,
    val sentence: String,
    val sentenceType: Int,
    val sentenceId: Int,
) : BaseData() {
    fun toSentenceEvaluationItem() = SentenceEvaluationItem(boxes, sentence, sentenceType, sentenceId)
}
