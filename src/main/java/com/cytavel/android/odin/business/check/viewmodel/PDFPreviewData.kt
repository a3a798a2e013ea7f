/*
 * Holds the server's reply to a PDF request: an optional pdf id, a success flag and a url. It is
 * parsed by Gson through the Kudos reflective adapter factory.
 */
package com.cytavel.android.odin.business.check.viewmodel

import com.google.gson.annotations.JsonAdapter
import com.cytavel.kudos.annotations.Kudos
import com.cytavel.kudos.gson.adapter.KudosReflectiveTypeAdapterFactory
import com.cytavel.kudos.validator.KudosValidator
import com.cytavel.kudos.validator.validateField
import com.bramenia.android.vgo.data.BaseData

@Kudos
@JsonAdapter(KudosReflectiveTypeAdapterFactory::class)
data class PDFPreviewData(
    val pdfId: String? = null,
    val success: Boolean,
    val url: String?
) : BaseData(), KudosValidator {

    /**
     * The no-argument form gives a null id, false success and null url, so isValid is false until
     * a url is set.
     */
    constructor() : this(null, false, null)

    override fun validate(status: Map<String, Boolean>) {
        validateField("success", status)
    }

    /**
     * Passes only for a url with visible text; null, "" or "  " fail. validate sends only the
     * success field to validateField.
     */
    override fun isValid(): Boolean {
        return !url.isNullOrBlank()
    }
}
