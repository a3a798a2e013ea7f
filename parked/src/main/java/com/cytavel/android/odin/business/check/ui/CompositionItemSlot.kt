/*
 * Wraps the CompositionItem composable as a LazyItemScope extension and passes index, item and
 * view model straight through.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.business.check.viewmodel.CompositionItem

@Composable
internal fun LazyItemScope.CompositionItemSlot(
    index: Int,
    compositionItem: CompositionItem,
    viewModel: CheckCameraViewModel,
) {
    CompositionItem(index, compositionItem, viewModel)
}
