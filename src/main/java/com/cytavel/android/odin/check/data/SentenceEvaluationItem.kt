/*
 * Holds one sentence's content, evaluationType, sentenceId and its list of ResultBox entries, all
 * required when read from JSON.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class SentenceEvaluationItem(
  val boxes: List<ResultBox>,
  val content: String,
  val evaluationType: Int,
  val sentenceId: Int,
) : BaseData()
