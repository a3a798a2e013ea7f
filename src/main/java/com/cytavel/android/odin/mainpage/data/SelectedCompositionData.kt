/*
 * Holds a titled list of selected compositions; isValid accepts it only when title has
 * non-whitespace text and the list has at least one item.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

@JsonClass(generateAdapter = true)
data class SelectedCompositionData(
    val selectedCompositions: List<SelectedComposition>,
    val subTitle: String,
    val title: String,
) : BaseData() {

    override fun isValid(): Boolean {
        return title.isNotBlank() && selectedCompositions.isNotEmpty()
    }

}
