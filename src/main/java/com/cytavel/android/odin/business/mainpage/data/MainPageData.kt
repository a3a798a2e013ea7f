/*
 * Main page payload grouping three nullable parts: the selected composition card, the sync
 * composition card and today's check count. Gson uses the Kudos adapter factory, and validate
 * checks nothing.
 */
package com.cytavel.android.odin.business.mainpage.data

import com.google.gson.annotations.JsonAdapter
import com.cytavel.kudos.annotations.Kudos
import com.cytavel.kudos.gson.adapter.KudosReflectiveTypeAdapterFactory
import com.cytavel.kudos.validator.KudosValidator
import com.bramenia.android.vgo.data.BaseData

@JsonAdapter(KudosReflectiveTypeAdapterFactory::class)
@Kudos
data class MainPageData(
  val selectedCompositionCard: SelectedCompositionData?,
  val syncCompositionCard: SyncCompositionData?,
  val todayCheckCount: CompositionCheckCount?,
) : BaseData(), KudosValidator {
  /**
   * Empty body, so no field name in status is checked and any of the three parts may be null.
   */
  override fun validate(status: Map<String, Boolean>) {}
}
