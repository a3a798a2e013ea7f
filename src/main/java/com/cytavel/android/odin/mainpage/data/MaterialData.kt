/*
 * Holds one material entry's image link, target link and title, each taking its default when
 * absent.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class MaterialData(
  val imgUrl: String = "",
  val linkUrl: String = "",
  val title: String = ""
) : BaseData()
