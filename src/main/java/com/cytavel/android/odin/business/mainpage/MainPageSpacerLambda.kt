/*
 * Provides a reusable lazy-list item body that draws a fixed 3 dp vertical gap wherever
 * LazyItemScope item content is expected.
 */
package com.cytavel.android.odin.business.mainpage

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val spacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier
            .height(3.dp)
    )
}
