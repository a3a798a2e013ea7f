/*
 * Wraps an optional function list configuration so that a lazy list item can render it as a
 * FunctionListCard.
 */
package com.cytavel.android.odin.mainpage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cytavel.android.odin.mainpage.card.FunctionListCard
import com.cytavel.android.odin.mainpage.data.FunctionListConfig

class LandscapeFunctionListItem(private val functionListConfig: FunctionListConfig?) {
    @Composable
    operator fun LazyItemScope.invoke() {
        FunctionListCard(functionListConfig)
    }
}
