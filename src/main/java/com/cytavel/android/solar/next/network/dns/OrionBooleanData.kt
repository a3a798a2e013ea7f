/*
 * Moshi JSON model holding one enabled flag, with its adapter generated at compile time.
 */
package com.cytavel.android.solar.next.network.dns

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class OrionBooleanData(
    val enabled: Boolean
) : BaseData()
