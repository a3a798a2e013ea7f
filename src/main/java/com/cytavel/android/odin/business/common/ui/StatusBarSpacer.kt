/*
 * Emits a full-width Spacer whose height equals the status bar height. The px value from
 * ScreenDimenHelper is passed through getPx2dp, and the result is used as dp.
 */
package com.cytavel.android.odin.business.common.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.core.utils.getPx2dp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

// Status bar height in px, read once from the application context
private val statusBarHeight: Int by lazy { ScreenDimenHelper.getStatusBarHeight(OdinApplication.getInstance()) }

/**
 * The caller's modifier comes first, and fillMaxWidth and the status-bar height are chained after
 * it. The lazy height is read the first time this is composed.
 */
@Composable
fun StatusBarSpacer(modifier: Modifier = Modifier) {
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(getPx2dp(statusBarHeight).dp)
    )
}
