/*
 * Carries a final piece of text as a token payload, bound to JSON through the reflective adapter
 * factory named on the class.
 */
package com.cytavel.android.odin.business.speech.logic

import com.google.gson.annotations.JsonAdapter
import com.cytavel.kudos.annotations.Kudos
import com.cytavel.kudos.gson.adapter.KudosReflectiveTypeAdapterFactory
import com.cytavel.kudos.validator.KudosValidator
import com.cytavel.kudos.validator.validateField
import com.bramenia.android.vgo.data.BaseData

@JsonAdapter(KudosReflectiveTypeAdapterFactory::class)
@Kudos
data class FinalTokenData(
    val text: String = ""
) : BaseData(), ITokenData, KudosValidator {

    /**
     * Passes the single field name and the shared status map to validateField, so text is the only
     * field checked.
     */
    override fun validate(status: Map<String, Boolean>) {
        validateField("text", status)
    }
}
