/*
 * Holds the url parsed from a WeChat message's extension JSON, using a generated Moshi adapter.
 */
package com.cytavel.android.odin.wxapi

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@Keep
@JsonClass(generateAdapter = true)
data class WXExtraInfo(
    val url: String
): BaseData()
