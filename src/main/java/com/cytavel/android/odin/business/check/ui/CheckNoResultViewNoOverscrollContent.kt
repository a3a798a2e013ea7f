/*
 * Renders the no-result content with overscroll effects turned off for descendants that read the
 * default overscroll configuration.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * The opt-in is required because LocalOverscrollConfiguration is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
internal val CheckNoResultViewNoOverscrollContent: @Composable () -> Unit = {
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null) {
        CheckNoResultViewContent()
    }
}
