/*
 * Theme colours and a gradient angle chosen once by the host product ID. Solar, Leo and all other
 * hosts each get their own palette, while the neutral greys are shared by all of them.
 * drawGradientBackground adds a GradientBackgroundDrawer behind the content.
 */
package com.cytavel.android.solar.next.compose.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.LEO_PRODUCT_ID
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

/**
 * This is read once when the file's top-level values initialise, so later config changes do not
 * recolour anything.
 */
private val hostProductId: Int = CoreDelegateHelper.appConfig.hostProductId

val primaryColor = when (hostProductId) {
    SOLAR_PRODUCT_ID -> Color(0xFF3D94FF)
    LEO_PRODUCT_ID -> Color(0xFFFFC021)
    else -> Color(0xFF5A5AFF)
}

val secondaryColor = when (hostProductId) {
    SOLAR_PRODUCT_ID -> Color(0xFF33AEFF)
    LEO_PRODUCT_ID -> Color(0xFFFFD551)
    else -> Color(0xFF5A5AFF)
}

/**
 * Solar and Leo both use 90; any other host uses 0.
 */
val gradientAngle = when (hostProductId) {
    SOLAR_PRODUCT_ID -> 90f
    LEO_PRODUCT_ID -> 90f
    else -> 0f
}

val whiteColor = when (hostProductId) {
    SOLAR_PRODUCT_ID -> Color.White
    LEO_PRODUCT_ID -> Color(0xFF272727)
    else -> Color.White
}

val accentColor = when (hostProductId) {
    SOLAR_PRODUCT_ID -> Color(0xFF3D94FF)
    LEO_PRODUCT_ID -> Color(0xFF272727)
    else -> Color(0xFF272727)
}

/**
 * Leo has no branch here, so it falls through to the light grey.
 */
val highlightColor = when (hostProductId) {
    SOLAR_PRODUCT_ID -> Color(0xFF3D94FF)
    else -> Color(0xFFE9E9E9)
}

val warningColor = when (hostProductId) {
    SOLAR_PRODUCT_ID -> Color(0xFF3D94FF)
    LEO_PRODUCT_ID -> Color(0xFFFE8D09)
    else -> Color(0xFF5A5AFF)
}

val neutralColor1 = Color(0xFF272727)
val neutralColor2 = Color(0xFF7A7A7A)
val neutralColor3 = Color(0xFF909090)
val neutralColor4 = Color(0xFFA8A8A8)
val neutralColor5 = Color(0xFFE9E9E9)

fun Modifier.drawGradientBackground(colors: List<Color>, angle: Float): Modifier {
    return this.then(Modifier.drawBehind(GradientBackgroundDrawer(colors, angle)))
}
