/*
 * Holds one selected composition parsed from JSON, plus labelText built from the grade and
 * literFrom names and wordNumberText.
 */
package com.cytavel.android.odin.mainpage.data

import com.cytavel.android.odin.core.data.IDName
import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * 精选作文信息
 */
@JsonClass(generateAdapter = true)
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
            val grade = grade?.name.orEmpty()
            val literFrom = literFrom?.name.orEmpty()
            // A null grade or literFrom gives an empty segment: grade "G", literFrom null and
            // wordNumberText "800" yield "G,,800".
            return "$grade,$literFrom,$wordNumberText"
        }
}
