/*
 * Token payload pairing text with a silence type code that defaults to 1; it shares the ITokenData
 * marker with FinalTokenData and validates both fields through validateField.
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
data class SingleTokenData(
    val silenceType: Int = 1,
    val text: String = ""
) : BaseData(), ITokenData, KudosValidator {

    override fun validate(status: Map<String, Boolean>) {
        validateField("silenceType", status)
        validateField("text", status)
    }
}
