/*
 * Holds the list of sentence evaluation items plus three mutable state properties.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class SentenceMarkResultData(
  val sentenceEvaluationItems: List<SentenceEvaluationItem>,
) : BaseData(), ISentenceData {
  /**
   * These are declared outside the constructor, so data-class equals, hashCode, copy and toString
   * ignore them.
   */
  var originJson: String = ""
  var finished: Boolean = true

  var fullPolishFinished: Boolean = false
}
