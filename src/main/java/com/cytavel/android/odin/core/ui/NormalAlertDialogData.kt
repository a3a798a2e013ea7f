/*
 * Holds everything the alert dialog service needs for one dialog: its texts, its dismiss and
 * confirm callbacks, and two display flags.
 */
package com.cytavel.android.odin.core.ui

data class NormalAlertDialogData(
    val mainTitle: String,
    val description: String,
    val confirmString: String,
    val cancelString: String,
    val onDismissRequest: () -> Unit,
    val onConfirmation: () -> Unit,
    val needShowRetainImage: Boolean = false,
    val cancelable: Boolean = true
)
