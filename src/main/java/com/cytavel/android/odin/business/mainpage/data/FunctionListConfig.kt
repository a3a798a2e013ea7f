/*
 * Configures the function list with an enable flag and a list of FunctionItemData, both with
 * defaults. isValid needs both the flag and a non-empty list. validate checks each field by name
 * and then hands datas to validateCollection.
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
data class FunctionListConfig(
    /**是否启用*/
    val enable: Boolean = false,
    /**列表数据*/
    val datas: List<FunctionItemData> = emptyList()
) : BaseData(), KudosValidator {
  /**
   * With the defaults (false, empty list) this is false. Setting enable to true with an empty list
   * is also false, so both must be set.
   */
  override fun isValid(): Boolean = enable && datas.isNotEmpty()

  override fun validate(status: Map<String, Boolean>) {
    validateField("enable", status)
    validateField("datas", status)
    // Passes the datas list itself, not just its name, after both per-field checks.
    validateCollection("datas", datas, "List")
  }
}
