package com.cytavel.android.solar.next.compose.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * Read once when this file's values first load; the colors below stay fixed for the process.
 */
private val hostProductId: Int = CoreDelegateHelper.appConfig.hostProductId

val primaryColor = when (hostProductId) {
    211 -> Color(0xFF3D94FF)
    611 -> Color(0xFFFFC021)
    else -> Color(0xFF5A5AFF)
}

val secondaryColor = when (hostProductId) {
    211 -> Color(0xFF33AEFF)
    611 -> Color(0xFFFFD551)
    else -> Color(0xFF5A5AFF)
}

val gradientAngle = when (hostProductId) {
    211 -> 90f
    611 -> 90f
    else -> 0f
}

val whiteColor = when (hostProductId) {
    211 -> Color.White
    611 -> Color(0xFF272727)
    else -> Color.White
}

val accentColor = when (hostProductId) {
    211 -> Color(0xFF3D94FF)
    611 -> Color(0xFF272727)
    else -> Color(0xFF272727)
}

/**
 * No 611 branch, so 611 falls to the default.
 */
val highlightColor = when (hostProductId) {
    211 -> Color(0xFF3D94FF)
    else -> Color(0xFFE9E9E9)
}

val warningColor = when (hostProductId) {
    211 -> Color(0xFF3D94FF)
    611 -> Color(0xFFFE8D09)
    else -> Color(0xFF5A5AFF)
}

val neutralColor1 = Color(0xFF272727)
val neutralColor2 = Color(0xFF7A7A7A)
val neutralColor3 = Color(0xFF909090)
val neutralColor4 = Color(0xFFA8A8A8)
val neutralColor5 = Color(0xFFE9E9E9)

fun Modifier.drawGradientBackground(colors: List<Color>, angle: Float): Modifier {
    // The gradient is drawn behind the content, after any modifiers already on this chain.
    return this.then(Modifier.drawBehind(GradientBackgroundDrawer(colors, angle)))
}
