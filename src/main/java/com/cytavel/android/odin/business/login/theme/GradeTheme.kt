package com.cytavel.android.odin.business.login.theme

import androidx.compose.ui.graphics.Color

/**
 * Grade dialog colours: the same text and pill-border colours as the rating dialog
 * (themeColor2, themeColor6).
 */
val GradeTextColor = Color(0xFF272727)
val GradeBorderColor = Color(0xFFE9E9E9)
