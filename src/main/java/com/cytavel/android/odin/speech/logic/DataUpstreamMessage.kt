/*
 * Upstream JSON packet: type defaults to 2, packet carries Base64 audio, and packetIndex orders
 * packets.
 */
package com.cytavel.android.odin.speech.logic

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class DataUpstreamMessage(
    val type: Int = 2,
    var packet: String? = null,
    var packetIndex: Int = 0
): BaseData()
