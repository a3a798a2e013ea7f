/*
 * Carries the module keys for an update request, with no keys by default; Kudos drives Gson
 * serialization, and validate checks keyList both as a field and as a List collection.
 */
package com.cytavel.android.solar.next.core.configuration

import com.google.gson.annotations.JsonAdapter
import com.cytavel.kudos.annotations.Kudos
import com.cytavel.kudos.gson.adapter.KudosReflectiveTypeAdapterFactory
import com.cytavel.kudos.validator.KudosValidator
import com.cytavel.kudos.validator.validateCollection
import com.cytavel.kudos.validator.validateField
import com.bramenia.android.vgo.data.BaseData

@JsonAdapter(KudosReflectiveTypeAdapterFactory::class)
@Kudos
class OrionModuleParams(
    val keyList: List<String> = emptyList()
) : BaseData(), KudosValidator {

  override fun validate(status: Map<String, Boolean>) {
    validateField("keyList", status)
    validateCollection("keyList", keyList, "List")
  }

}
