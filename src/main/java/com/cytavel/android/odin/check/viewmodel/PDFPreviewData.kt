/*
 * Holds a PDF preview response read by Moshi; isValid is true only when url is neither null nor
 * blank.
 */
package com.cytavel.android.odin.check.viewmodel

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class PDFPreviewData(val pdfId: String? = null, val success: Boolean, val url: String?) :
    BaseData() {
    override fun isValid(): Boolean {
        return !url.isNullOrBlank()
    }
}
