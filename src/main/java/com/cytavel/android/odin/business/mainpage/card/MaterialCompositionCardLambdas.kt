/*
 * Keeps two composable lambdas for lazy list items, both emitting the same 16 dp wide horizontal
 * gap.
 */
package com.cytavel.android.odin.business.mainpage.card

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@kotlin.jvm.JvmField
val materialCompositionSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.width(16.dp))
}

@kotlin.jvm.JvmField
val materialCompositionTitleLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.width(16.dp))
}
