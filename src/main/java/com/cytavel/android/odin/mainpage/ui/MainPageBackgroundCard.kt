/*
 * Wraps content in a Box with a white background. The background is chained after the caller's
 * modifier, so any padding in that modifier lies outside the white area.
 */
package com.cytavel.android.odin.mainpage.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun MainPageBackgroundCard(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = modifier.background(Color.White)
    ) { content() }
}
