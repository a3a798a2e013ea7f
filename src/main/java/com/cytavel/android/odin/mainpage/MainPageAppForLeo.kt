package com.cytavel.android.odin.mainpage

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A 3dp vertical gap for a lazy list item.
 */
internal val leoSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(3.dp))
}

/**
 * Same 3dp gap as leoSpacerLambda.
 */
internal val leoSpacerLambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(3.dp))
}
