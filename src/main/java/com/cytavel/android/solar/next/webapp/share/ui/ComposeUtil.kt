/*
 * Holds the shared colors for the share dialog UI, helpers that turn an Int into a TextUnit
 * through toScaledSp, and a clickable modifier that shows no ripple.
 */
package com.cytavel.android.solar.next.webapp.share.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import com.cytavel.android.solar.next.compose.ui.toScaledSp

val AppMainColor = Color(0xFF5A5AFF)
val MainTitleColor = Color(0xFF272727)
val SubTitleColor = Color(0xFF7A7A7A)
val HintTextColor = Color(0xFFA8A8A8)
val DividerColor = Color(0xFFE9E9E9)
/**
 * 适配 odin的缩放比例
 */
val Int.odinSp get() = toScaledSp()

/**
 * The top-level function and the Int extension below would both compile to a static getOdinSp(int)
 * on the same file class, so each gets its own JvmName to avoid a JVM signature clash.
 */
@JvmName("odinSpOf")
fun getOdinSp(value: Int): TextUnit = value.odinSp

@JvmName("odinSpOfReceiver")
fun Int.getOdinSp(): TextUnit = odinSp

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // Wrapping this in composed with remember keeps one interaction source per call site across
    // recompositions, and the null indication below removes the ripple.
    val source = remember {
        MutableInteractionSource()
    }
    clickable(
        interactionSource = source,
        indication = null,
        onClick = {
            onClick()
        }
    )
}
