/*
 * Reports whether a DialogFragment has built its dialog, or its view when it is not shown as a
 * dialog.
 */
package com.cytavel.android.odin.utils.ui

import androidx.fragment.app.DialogFragment

fun DialogFragment.isViewInitialized(): Boolean {
    return if (showsDialog) {
        dialog != null
    } else {
        view != null
    }
}
