/*
 * Holds a pop flag and a timestamp; Moshi generates its JSON adapter from the annotation.
 */
package com.cytavel.android.odin.business.gradeup

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class GradeUpData(
    val pop: Boolean,
    val timestamp: Long
): BaseData()
