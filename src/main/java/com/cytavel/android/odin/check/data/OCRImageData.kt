/*
 * Image id, URL and processed flag; OCRImageDataJsonAdapter requires all three.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class OCRImageData(
    val imageId: String,
    val imageUrl: String,
    val processed: Boolean
) : BaseData()
