/*
 * Holds a list of material entries and counts as valid only when that list is non-empty.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class MaterialConfig(
  val datas: List<MaterialData> = emptyList()
) : BaseData() {

  override fun isValid(): Boolean {
    return datas.isNotEmpty()
  }

}
