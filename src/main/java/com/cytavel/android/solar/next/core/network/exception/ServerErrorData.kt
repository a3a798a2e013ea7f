/*
 * Holds the message field of a server error body, which ServerErrorDataJsonAdapter reads and
 * writes.
 */
package com.cytavel.android.solar.next.core.network.exception

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class ServerErrorData(
    val message: String? = ""
) : BaseData()
