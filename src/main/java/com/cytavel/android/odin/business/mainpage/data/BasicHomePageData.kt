/*
 * Home page payload holding only the nullable selected composition card. Gson reads and writes it
 * through the Kudos reflective adapter factory named in the annotation.
 */
package com.cytavel.android.odin.business.mainpage.data

import com.google.gson.annotations.JsonAdapter
import com.cytavel.kudos.annotations.Kudos
import com.cytavel.kudos.gson.adapter.KudosReflectiveTypeAdapterFactory
import com.cytavel.kudos.validator.KudosValidator
import com.bramenia.android.vgo.data.BaseData

@JsonAdapter(KudosReflectiveTypeAdapterFactory::class)
@Kudos
data class BasicHomePageData(
    val selectedCompositionCard: SelectedCompositionData?,
) : BaseData(), KudosValidator {
    /**
     * Empty body, so no field name in status is checked here and selectedCompositionCard may stay
     * null.
     */
    override fun validate(status: Map<String, Boolean>) {}
}
