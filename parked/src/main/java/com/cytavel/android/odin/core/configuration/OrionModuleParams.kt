package com.cytavel.android.odin.core.configuration

import com.google.gson.annotations.JsonAdapter
import com.cytavel.kudos.annotations.Kudos
import com.cytavel.kudos.gson.adapter.KudosReflectiveTypeAdapterFactory
import com.cytavel.kudos.validator.KudosValidator
import com.cytavel.kudos.validator.a
import com.cytavel.kudos.validator.b
import com.bramenia.android.vgo.data.BaseData

/**
 * JsonAdapter makes Gson use the Kudos reflective factory instead of its default reflective
 * adapter for this class.
 */
@JsonAdapter(KudosReflectiveTypeAdapterFactory::class)
@Kudos
class OrionModuleParams(
    val keyList: List<String> = emptyList()
) : BaseData(), KudosValidator {

  override fun validate(status: MutableMap<String, Boolean>) {
    b("keyList", status)
    a("keyList", keyList, "List")
  }

}
