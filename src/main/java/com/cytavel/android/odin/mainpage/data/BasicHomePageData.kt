/*
 * Holds one nullable SelectedCompositionData, so a missing card is allowed.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class BasicHomePageData(
    val selectedCompositionCard: SelectedCompositionData?,
) : BaseData()
