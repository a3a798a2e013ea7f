/*
 * Keeps the main page view model and a lazy list state from construction, and renders a
 * SyncCompositionCard from both inside a lazy list item.
 */
package com.cytavel.android.odin.mainpage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.cytavel.android.odin.mainpage.card.SyncCompositionCard

class PortraitSyncCompositionItem(
    private val viewModel: MainPageViewModel,
    private val listState: LazyListState
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Arguments are positional, view model first and list state second.
        SyncCompositionCard(
            viewModel,
            listState
        )
    }
}
