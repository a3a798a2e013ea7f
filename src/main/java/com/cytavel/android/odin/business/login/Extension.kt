/*
 * Adds a click modifier with no ripple that ignores repeat clicks arriving within 500 ms of the
 * last accepted one.
 */
package com.cytavel.android.odin.business.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    val lastClickTime = remember { mutableLongStateOf(0L) }
    val source = remember { MutableInteractionSource() }
    clickable(indication = null, interactionSource = source) {
        val currentClickTime = System.currentTimeMillis()
        // The gap must exceed 500 ms. After a click accepted at 1000, a click at 1400 is dropped
        // and the timestamp stays at 1000, so a click at 1501 passes.
        if (currentClickTime - lastClickTime.longValue > 500) {
            lastClickTime.longValue = currentClickTime
            onClick()
        }
    }
}
