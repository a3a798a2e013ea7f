/*
 * Batch check request: style, grade, and image strings grouped per batch.
 */
package com.cytavel.android.odin.check.data

import com.bramenia.android.vgo.data.BaseData

data class BatchCheckRequest(
    val fullCommentStyle: Int,
    val grade: Int,
    val imageBatches: List<List<String>>
) : BaseData()
