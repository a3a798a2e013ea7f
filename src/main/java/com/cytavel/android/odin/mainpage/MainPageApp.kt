package com.cytavel.android.odin.mainpage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A 7dp vertical gap that draws nothing.
 */
internal val spacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier.height(7.dp)
    )
}

/**
 * Same 7dp gap as spacerLambda.
 */
internal val spacerLambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier.height(7.dp)
    )
}

/**
 * Unlike the plain spacers, this fills a full-width 12dp band with 0xFFF8F9FE.
 */
internal val backgroundSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(12.dp)
            .background(Color(0xFFF8F9FE))
    )
}
