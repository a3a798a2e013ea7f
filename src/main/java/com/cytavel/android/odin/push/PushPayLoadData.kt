/*
 * Holds a parsed push payload: ids, target urls, and the notification's title and description,
 * serialized through PushPayLoadDataJsonAdapter.
 */
package com.cytavel.android.odin.push

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class PushPayLoadData(val pushId: Int,
                           val urls: @JvmSuppressWildcards List<String>,
                           val pushTaskId: Int,
                           val pushTitle: String,
                           val description: String) : BaseData()
