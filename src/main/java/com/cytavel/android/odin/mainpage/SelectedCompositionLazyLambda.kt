/*
 * Implements a LazyListScope builder that appends only the selected-composition content from
 * compositionData, using the Leo card when kind is 0 and the default items for any other kind.
 */
package com.cytavel.android.odin.mainpage

import androidx.compose.foundation.lazy.LazyListScope
import com.cytavel.android.odin.mainpage.card.addSelectedCompositionItems
import com.cytavel.android.odin.mainpage.card.forleo.addSelectedCompositionCard
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData

/** [kind] 0 adds the Leo selected-composition card, any other value the default one. */
class SelectedCompositionLazyLambda(
    private val compositionData: SelectedCompositionData,
    private val kind: Int,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        when (kind) {
            0 -> addSelectedCompositionCard(lazyListScope, compositionData)
            else -> addSelectedCompositionItems(lazyListScope, compositionData)
        }
    }
}
