/*
 * Composable lambda that emits nothing, for dialogs wanting no content.
 */
package com.cytavel.android.odin.ui

import androidx.compose.runtime.Composable

internal val emptyDialogContent: @Composable () -> Unit = {}
