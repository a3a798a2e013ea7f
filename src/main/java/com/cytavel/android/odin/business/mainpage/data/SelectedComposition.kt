/*
 * Holds one selected composition and builds a comma-joined label from its grade, source and
 * word-count text.
 */
package com.cytavel.android.odin.business.mainpage.data

import com.cytavel.android.odin.core.data.IDName
import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class SelectedComposition(
    val digest: String? = "",
    val grade: IDName?,
    val literFrom: IDName?,
    val selectionPublishTime: Long,
    val source: Int,
    val title: String,
    val token: String,
    val wordNumber: Int,
    val wordNumberText: String,
) : BaseData() {
    val labelText: String
        get() {
            val gradeName = grade?.name ?: ""
            val fromName = literFrom?.name ?: ""
            // A null grade or literFrom gives an empty part but keeps both commas: with only
            // wordNumberText "300", the label is ",,300".
            return "$gradeName,$fromName,$wordNumberText"
        }
}
