/*
 * Groups a list of ResultBox entries with content text, an evaluation type and a sentence id.
 */
package com.cytavel.android.odin.business.check.data

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class SentenceEvaluationItem(
    val boxes: List<ResultBox>,
    val content: String,
    val evaluationType: Int,
    val sentenceId: Int
) : BaseData()
