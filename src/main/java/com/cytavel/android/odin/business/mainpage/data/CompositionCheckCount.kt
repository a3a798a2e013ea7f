/*
 * Pairs a count with a limit, both non-null Ints with no defaults. Gson reads it through the Kudos
 * adapter factory, and validate passes each field name with the status map to validateField.
 */
package com.cytavel.android.odin.business.mainpage.data

import com.google.gson.annotations.JsonAdapter
import com.cytavel.kudos.annotations.Kudos
import com.cytavel.kudos.gson.adapter.KudosReflectiveTypeAdapterFactory
import com.cytavel.kudos.validator.KudosValidator
import com.cytavel.kudos.validator.validateField
import com.bramenia.android.vgo.data.BaseData

@JsonAdapter(KudosReflectiveTypeAdapterFactory::class)
@Kudos
data class CompositionCheckCount(
  val count: Int,
  val limit: Int
) : BaseData(), KudosValidator {
  /**
   * The strings are the property names spelled out, so a renamed property needs its string changed
   * here as well.
   */
  override fun validate(status: Map<String, Boolean>) {
    validateField("count", status)
    validateField("limit", status)
  }
}
