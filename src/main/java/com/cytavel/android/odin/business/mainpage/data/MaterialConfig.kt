/*
 * Holds a list of MaterialData items, empty by default. isValid reports whether any item is
 * present, and validate checks datas by name before passing the list to validateCollection.
 */
package com.cytavel.android.odin.business.mainpage.data

import com.google.gson.annotations.JsonAdapter
import com.cytavel.kudos.annotations.Kudos
import com.cytavel.kudos.gson.adapter.KudosReflectiveTypeAdapterFactory
import com.cytavel.kudos.validator.KudosValidator
import com.cytavel.kudos.validator.validateCollection
import com.cytavel.kudos.validator.validateField
import com.bramenia.android.vgo.data.BaseData

@JsonAdapter(KudosReflectiveTypeAdapterFactory::class)
@Kudos
data class MaterialConfig(
    val datas: List<MaterialData> = emptyList()
) : BaseData(), KudosValidator {
  /**
   * Unlike FunctionListConfig there is no enable flag: one item is enough, and zero items gives
   * false.
   */
  override fun isValid(): Boolean = datas.isNotEmpty()

  override fun validate(status: Map<String, Boolean>) {
    validateField("datas", status)
    validateCollection("datas", datas, "List")
  }
}
