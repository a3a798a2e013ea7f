/*
 * Upstream message carrying one audio packet as a string, with its sequence index and a type that
 * defaults to 2.
 */
package com.cytavel.android.odin.business.speech.logic

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class DataUpstreamMessage(
    val type: Int = 2,
    var packet: String? = null,
    var packetIndex: Int = 0
) : BaseData()
