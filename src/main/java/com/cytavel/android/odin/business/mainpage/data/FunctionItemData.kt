/*
 * One entry of a function list, made of an icon URL, a jump URL and a name, all non-null Strings
 * without defaults. FunctionListConfig holds these entries in its datas list, and validate checks
 * each of the three fields by name.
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
data class FunctionItemData(
    /**图标*/
    val imgUrl: String,
    /**跳转链接*/
    val jumpUrl: String,
    /**功能名称*/
    val functionName: String
) : BaseData(), KudosValidator {
  /**
   * Each property is passed by name with the same status map, in declaration order.
   */
  override fun validate(status: Map<String, Boolean>) {
    validateField("imgUrl", status)
    validateField("jumpUrl", status)
    validateField("functionName", status)
  }
}
