/*
 * Shared Compose helpers for the check UI: fixed colors, a spacer as tall as the status bar, and a
 * click modifier with no ripple. The status bar height is read once from the application instance
 * and reused by every StatusBarSpacer.
 */
package com.cytavel.android.odin.check.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.px2dp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

val AppMainColor = Color(0xFF5A5AFF)
val MainTitleColor = Color(0xFF272727)
val SubTitleColor = Color(0xFF7A7A7A)
val HintTextColor = Color(0xFFA8A8A8)
val DescriptionColor = Color(0xFF909090)
val DividerColor = Color(0xFFE9E9E9)

/**
 * lazy computes the height on first access and caches it. Later changes are not seen, and the
 * application instance must be available at that first read.
 */
val statusBarHeight by lazy {
    ScreenDimenHelper.getStatusBarHeight(
        CoreDelegateHelper.odinApplication.instance
    )
}

@Composable
fun StatusBarSpacer(modifier: Modifier = Modifier) {
    Spacer(
        modifier.fillMaxWidth()
            .height(Dp(statusBarHeight.px2dp.toFloat()))
    )
}

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.noRippleClickable(onClick: () -> Unit) = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = { onClick() }
    )
}
