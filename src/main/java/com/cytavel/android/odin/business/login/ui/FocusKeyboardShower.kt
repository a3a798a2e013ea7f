/*
 * A focus-change callback that asks the software keyboard to show whenever the element gains
 * focus. With a null controller it does nothing.
 */
package com.cytavel.android.odin.business.login.ui

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController

class FocusKeyboardShower(val keyboardController: SoftwareKeyboardController?) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused) {
            keyboardController?.show()
        }
    }

}
