/*
 * One material entry of MaterialConfig's list, with an icon URL, a link URL and a title. Each
 * defaults to an empty string, so a constructor call may leave any of them out.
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
data class MaterialData(
  /**图标*/
  val imgUrl: String = "",
  /**跳转链接*/
  val linkUrl: String = "",
  /**标题*/
  val title: String = ""
) : BaseData(), KudosValidator {
  /**
   * Checks imgUrl, linkUrl and title by name against the same status map, in declaration order.
   */
  override fun validate(status: Map<String, Boolean>) {
    validateField("imgUrl", status)
    validateField("linkUrl", status)
    validateField("title", status)
  }
}
