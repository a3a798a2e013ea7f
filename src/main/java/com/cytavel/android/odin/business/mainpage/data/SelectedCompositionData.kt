/*
 * Groups selected compositions under a title and subtitle.
 */
package com.cytavel.android.odin.business.mainpage.data

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class SelectedCompositionData(
    val selectedCompositions: List<SelectedComposition>,
    val subTitle: String,
    val title: String,
) : BaseData() {

    override fun isValid(): Boolean {
        // Valid only with a non-blank title and at least one entry; subTitle is not checked.
        return !title.isBlank() && selectedCompositions.isNotEmpty()
    }
}
