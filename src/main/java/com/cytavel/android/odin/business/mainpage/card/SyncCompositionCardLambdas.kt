/*
 * Holds one composable lambda for a lazy list item that emits a 16 dp wide spacer, giving a fixed
 * horizontal gap.
 */
package com.cytavel.android.odin.business.mainpage.card

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@kotlin.jvm.JvmField
val syncSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.width(16.dp))
}
