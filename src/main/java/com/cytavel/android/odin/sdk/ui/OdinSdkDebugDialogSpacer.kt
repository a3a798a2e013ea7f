package com.cytavel.android.odin.sdk.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 列表项：20dp 高的间距
 */
val spacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier
            .height(height = 20.dp)
    )
}
