/*
 * Holds the main page view model and renders a TopFunctionCard bound to it inside a lazy list
 * item.
 */
package com.cytavel.android.odin.mainpage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cytavel.android.odin.mainpage.card.TopFunctionCard

class PortraitTopCardItem(private val viewModel: MainPageViewModel) {
    @Composable
    operator fun LazyItemScope.invoke() {
        TopFunctionCard(model = viewModel)
    }
}
