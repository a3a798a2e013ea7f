/*
 * Compose helpers: an sp conversion that divides by a cached system font scale, and a click
 * modifier with no indication.
 */
package com.cytavel.android.solar.next.compose.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.sp
import com.cytavel.android.solar.next.core.CoreDelegateHelper

private var fontScale: Float = 1.0F

fun updateFontScale() {
    // The cached scale stays stale until this is called again.
    fontScale = CoreDelegateHelper.application.instance.resources.configuration.fontScale
}

/**
 * Dividing cancels the user's font scale. At fontScale 1.5, 12 becomes 8.sp, which renders like
 * 12sp at scale 1. A zero scale skips the division.
 */
fun Int.toScaledSp() = if (fontScale == 0F) { this.sp } else { (this / fontScale).sp }

fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    val lastClickedTime = remember { mutableLongStateOf(0L) }
    val interactionSource = remember { MutableInteractionSource() }
    // The wrapper is rebuilt only when onClick changes, and it keeps lastClickedTime across
    // recompositions.
    val actionWrapper = remember(onClick) { ThrottledClickAction(onClick, lastClickedTime) }

    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = actionWrapper
    )
}
