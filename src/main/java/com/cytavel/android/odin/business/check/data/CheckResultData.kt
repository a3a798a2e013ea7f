/*
 * Holds one check result, with its items, sentence evaluations, grade, status, images and optional
 * styles, plus a mutable string kept outside the constructor.
 */
package com.cytavel.android.odin.business.check.data

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class CheckResultData(
    val checkItems: List<CheckItem>,
    val id: String,
    val imageIds: List<String>,
    val imageUrls: List<String>,
    val repeatImageIds: List<String>? = null,
    val sentenceEvaluationItems: List<SentenceEvaluationItem>,
    val grade: Int,
    val styleList: List<CheckStyleInfo>?,
    val status: Int,
) : BaseData() {
    /**
     * Declared in the body, so the generated equals, hashCode, toString and copy ignore it, and a
     * copy starts with an empty string.
     */
    var originJson: String = ""
}
