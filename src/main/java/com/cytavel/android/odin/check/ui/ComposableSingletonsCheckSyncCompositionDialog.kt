package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Both items render literal labels and take no input, so one shared instance each is enough.
 */
object ComposableSingletonsCheckSyncCompositionDialog {

    // Start of block composable lambda!
    internal val primarySchoolHeaderItem: @Composable LazyItemScope.() -> Unit = {
        GradeSectionText("小学")
    }

    // Start of block composable lambda!
    internal val syncCompositionHeaderItem: @Composable LazyItemScope.() -> Unit = {
        GradeSectionText("同步作文")
    }
}
