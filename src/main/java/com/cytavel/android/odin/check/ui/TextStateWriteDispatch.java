/*
 * Receives a String and stores it in the captured mutable state, directly for case 0 or through
 * writeText for any other case, and always returns Unit.
 */
package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

// Shared lambda body; caseIndex selects which callback runs.
public final class TextStateWriteDispatch implements Function1<Object, Object> {
    public final int caseIndex;
    public final MutableState state;

    public TextStateWriteDispatch(MutableState state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (caseIndex) {
            // The cast accepts null, so a null argument is written into the state as is.
            case 0: state.setValue((String) value); return Unit.INSTANCE;
            default: CheckSyncCompositionDialogKt.writeText(state, (String) value); return Unit.INSTANCE;
        }
    }
}
