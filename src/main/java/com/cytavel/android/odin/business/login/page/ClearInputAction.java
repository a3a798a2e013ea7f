/*
 * Clears a text input by telling the owner's callback that the text is now empty and then
 * resetting the held field state to an empty string.
 */
package com.cytavel.android.odin.business.login.page;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClearInputAction implements Function0<Unit> {
    public final int mode;
    public final Function1 onTextChange;
    public final MutableState textState;

    public ClearInputAction(Function1 onTextChange, MutableState textState, int mode) {
        this.mode = mode;
        this.onTextChange = onTextChange;
        this.textState = textState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        MutableState textState = this.textState;
        Function1 onTextChange = this.onTextChange;
        // Both branches do the same two steps, so the mode value does not change the outcome. The
        // callback runs before the state write, so code in it still sees the previous field value.
        switch (mode) {
            case 0:
                onTextChange.invoke("");
                // The caller's field state holds the plain text.
                textState.setValue("");
                return unit;
            default:
                onTextChange.invoke("");
                textState.setValue("");
                return unit;
        }
    }
}
