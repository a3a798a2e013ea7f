/*
 * Holds the text, both callbacks and the display flags that an alert dialog is built from, with
 * defaults for the flags.
 */
package com.cytavel.android.solar.next.core.ui

data class NormalAlertDialogData(
    val mainTitle: String,
    val description: String,
    val confirmString: String,
    val cancelString: String,
    val onDismissRequest: () -> Unit,
    val onConfirmation: () -> Unit,
    val needShowRetainImage: Boolean = false,
    val cancelable: Boolean = true,
    val themeProductId: Int = 0
)
