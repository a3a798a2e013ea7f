/*
 * One check item with result boxes and codes; content defaults to empty, corrected content to
 * null.
 */
package com.cytavel.android.odin.business.check.data

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class CheckItem(
    val boxes: List<ResultBox>,
    val checkType: Int,
    val content: String? = "",
    val correctedContent: String? = null,
    val operationType: Int
) : BaseData()
