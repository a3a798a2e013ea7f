/*
 * Provides lambdas for lazy list items: a 20 dp vertical spacer, and a full-width, 16 dp tall
 * bottom card whose content slot gets an empty box lambda.
 */
package com.cytavel.android.odin.business.mainpage.card

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.mainpage.card.forleo.MainPageBackgroundBottomCard

@kotlin.jvm.JvmField
val selectedSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(20.dp))
}

/**
 * Passed to the bottom card as its content; the empty body adds no children within the box scope.
 */
@kotlin.jvm.JvmField
val selectedBottomCardBackgroundLambda: @Composable BoxScope.() -> Unit = {
}

@kotlin.jvm.JvmField
val selectedBottomCardLambda: @Composable LazyItemScope.() -> Unit = {
    MainPageBackgroundBottomCard(
        Modifier
            .fillMaxWidth()
            .height(16.dp),
        selectedBottomCardBackgroundLambda
    )
}
