/*
 * Holds a single queryId string, which Moshi reads and writes through
 * EnglishCheckCameraResultDataJsonAdapter.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class EnglishCheckCameraResultData(val queryId: String) : BaseData()
