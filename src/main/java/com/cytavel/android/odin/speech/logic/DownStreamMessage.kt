/*
 * Incoming message model: a numeric type and a tokens string, defaulting to zero and empty.
 */
package com.cytavel.android.odin.speech.logic

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
class DownStreamMessage: BaseData() {
    var type: Int = 0
    var tokens: String = ""
}
