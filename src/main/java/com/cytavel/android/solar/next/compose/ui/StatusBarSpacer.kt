/*
 * A full-width spacer as tall as the system status bar, with the height read once per process.
 */
package com.cytavel.android.solar.next.compose.ui

import android.content.res.Resources
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cytavel.android.solar.next.core.utils.getPx2dp

/**
 * 状态栏高度
 */
val statusBarHeight by lazy { getStatusBarHeight() }

/**
 * Status bar height in px from the system dimension; 0 when the system does not declare it.
 */
@JvmName("readStatusBarHeight")
fun getStatusBarHeight(): Int {
    val resources = Resources.getSystem()
    // getIdentifier returns 0 when the dimension is not found.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}

@Composable
fun StatusBarSpacer(
    modifier: Modifier = Modifier
) {
    // This reads the lazy top-level value, so the height is looked up on first composition only
    // and then reused.
    val statusBarHeight = statusBarHeight

    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(getPx2dp(statusBarHeight).dp)
    )
}
