/*
 * Holds one check result: its CheckItem entries, image ids and URLs, grade, styles, status and
 * creation time, on top of BaseData. The annotation asks Moshi codegen to generate its JSON
 * adapter.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class CheckResultData(
    val checkItems: List<CheckItem>,

    val id: String,

    val imageIds: List<String>,

    val imageUrls: List<String>,

    val repeatImageIds: List<String>? = null,

    val grade: Int,

    val styleList: List<CheckStyleInfo>?,

    val status: Int,

    val createdTime: Long
) : BaseData() {
    /**
     * Declared in the class body, so it is left out of the data class's equals, hashCode, toString
     * and copy.
     */
    var originJson: String = ""
}

const val EVALUATION_TYPE_GOOD = 1

const val EVALUATION_TYPE_POLISH = 2

const val OPERATION_TYPE_ADD = 1

const val OPERATION_TYPE_DEL = 2

const val OPERATION_TYPE_MODIFY = 3
