/*
 * Offers two equivalent entry points, an invokable class and a LazyItemScope extension, and each
 * forwards index, item and view model to the CompositionItem composable.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.check.viewmodel.CompositionItem

class CompositionListItemContent(
    private val index: Int,
    private val compositionItem: CompositionItem,
    private val viewModel: CheckCameraViewModel
    ){
    /**
     * The scope argument is accepted, but only the stored fields reach CompositionItem.
     */
    @Composable  operator fun invoke(it: LazyItemScope) {
        CompositionItem(index = index, item = compositionItem, model = viewModel)
    }

}

@Composable
internal fun LazyItemScope.compositionListItemContent(
    index: Int,
    compositionItem: CompositionItem,
    viewModel: CheckCameraViewModel
) {
    CompositionItem(index, compositionItem, viewModel)
}
