/*
 * Filters edits for a numeric code field and drops any input that is longer than maxLength or
 * holds a non-digit. Accepted text goes to textState, then to onValueChange, and clears focus once
 * the code is full.
 */
package com.cytavel.android.odin.business.login.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

class DigitInputHandler(
    val maxLength: Int,
    val onValueChange: (String) -> Unit,
    val focusManager: FocusManager,
    val textState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newText: String) {
        if (newText.length > maxLength) return
        if (!newText.all(Char::isDigit)) return
        textState.value = newText
        onValueChange(newText)
        if (newText.length == maxLength) focusManager.clearFocus()
    }
}
