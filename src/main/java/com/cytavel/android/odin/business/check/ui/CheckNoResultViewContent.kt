/*
 * Exposes CheckNoResultViewApp as a parameterless composable lambda that can be passed as content.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.runtime.Composable

internal val CheckNoResultViewContent: @Composable () -> Unit = {
    CheckNoResultViewApp()
}
