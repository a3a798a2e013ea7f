package com.cytavel.android.odin.business.login.theme

import androidx.compose.ui.graphics.Color

/**
 * Opaque ARGB; themeColor2 matches OdinClickableSpan's text color.
 */
val themeColor1 = Color(0xFF5A5AFF)
val themeColor2 = Color(0xFF272727)
val themeColor3 = Color(0xFF7A7A7A)
val themeColor4 = Color(0xFF909090)
val themeColor5 = Color(0xFFA8A8A8)
val themeColor6 = Color(0xFFE9E9E9)

/** Colours named after their RGB value (text, border and hint of the e-mail dialog). */
val f_1C2033 = Color(0xFF1C2033)
val f_4457FF = Color(0xFF4457FF)
val f_878B99 = Color(0xFF878B99)
