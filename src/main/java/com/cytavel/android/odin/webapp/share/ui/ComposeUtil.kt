/*
 * Shared Compose helpers: a color palette, sp values that cancel the system font scale so text
 * keeps a fixed size, and a click modifier with no ripple. The scale is cached and only refreshed
 * when computeSystemFontSize is called.
 */
package com.cytavel.android.odin.webapp.share.ui

import android.annotation.SuppressLint
import android.content.res.Configuration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.cytavel.android.odin.core.CoreDelegateHelper

val AppMainColor = Color(0xFF5A5AFF)
val MainTitleColor = Color(0xFF272727)
val SubTitleColor = Color(0xFF7A7A7A)
val HintTextColor = Color(0xFFA8A8A8)
val DividerColor = Color(0xFFE9E9E9)

/**
 * Starts at 1, so odinSp equals plain sp until computeSystemFontSize runs.
 */
private var systemFontSize = 1f

fun computeSystemFontSize() {
    val odinApplication = CoreDelegateHelper.odinApplication
    val configuration: Configuration = odinApplication.instance.resources.configuration
    val sysFontSize = configuration.fontScale
    systemFontSize = sysFontSize
}

// sp value that cancels out the system font scale
val Int.odinSp: TextUnit
    get() {
        // Guards the division; with fontScale 1.3, 13.odinSp gives 13 / 1.3 = 10sp.
        if (systemFontSize == 0f) return sp
        return (this / systemFontSize).sp
    }

@JvmName("odinSpOf")
fun getOdinSp(value: Int): TextUnit = value.odinSp

@JvmName("odinSpOfReceiver")
fun Int.getOdinSp(): TextUnit = odinSp

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = { onClick() }
    )
}
