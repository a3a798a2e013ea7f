package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.check.viewmodel.CompositionItem

@Composable
internal fun LazyItemScope.compositionListItemContent(
    index: Int,
    compositionItem: CompositionItem,
    viewModel: CheckCameraViewModel
) {
    // Forwards to the CompositionItem composable with the same three arguments in the same order.
    CompositionItem(index, compositionItem, viewModel)
}
