/*
 * Holds one top card entry, with three URLs that default to empty and a required type code;
 * labelForType maps the TopCardTypes codes to display labels and any other value to empty.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class TopCardData(
    val imgUrl: String = "",
    val smallImgUrl: String = "",
    val jumpUrl: String = "",
    val type: Int,
) : BaseData() {
    /**
     * The JSON adapter assigns this after construction, because it is not a constructor parameter.
     */
    var isShowNewTag: Boolean = false

    companion object{
        fun labelForType(type: Int): String{
            return when(type){
                TYPE_ESSAY_CORRECT -> "作文批改"
                TYPE_AI_WRITE -> "AI写作"
                TYPE_CAMERA_WRITE -> "拍照写作"
                else -> ""
            }
        }
    }
}
