/*
 * Moshi-serialized message with one type field, defaulting to 3.
 */
package com.cytavel.android.odin.speech.logic

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class StopUpstreamMessage(val type: Int = 3) : BaseData()
