/*
 * Groups two composition cards and two daily counts for the main page; all four are nullable, so
 * callers must handle each being null.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class MainPageData(
    val selectedCompositionCard: SelectedCompositionData?,
    val syncCompositionCard: SyncCompositionData?,
    val todayCheckCount: CompositionCheckCount?,
    val todayPolishCount: CompositionCheckCount?
) : BaseData()
