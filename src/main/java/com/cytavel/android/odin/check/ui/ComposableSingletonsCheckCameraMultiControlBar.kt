/*
 * Keeps two composable lambdas with LazyItemScope receivers, each drawing a 13.dp-wide Spacer.
 * Because they are object values, each lambda is built once and can be handed to a lazy list as an
 * item.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The two lambdas have the same body, so the widths are equal.
 */
object ComposableSingletonsCheckCameraMultiControlBar {
    // Start of block composable lambda!
    internal val leadingSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(13.dp))
    }

    // Start of block composable lambda!
    internal val trailingSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(13.dp))
    }
}
