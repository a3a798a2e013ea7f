/*
 * Setter lambda that unboxes its Integer argument, writes it into the held MutableIntState and
 * returns Unit. All twelve cases, 0 to 10 plus the default, perform the same write, so kind never
 * changes the outcome.
 */
package com.cytavel.android.odin.sdk.ui;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntStateSetter implements Function1 {
    public final int kind;
    public final MutableIntState state;

    public IntStateSetter(MutableIntState mutableIntState, int kind) {
        this.kind = kind;
        this.state = mutableIntState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        int kind = this.kind;
        MutableIntState mutableIntState = this.state;
        // Unboxing happens before the switch, so a null or non-Integer argument throws
        // NullPointerException or ClassCastException before the state is touched.
        int intValue = ((Integer) value).intValue();
        switch (kind) {
            case 0:
                // Writing a MutableIntState is a snapshot state change, so Compose readers of it
                // are recomposed. For example, invoke(3) leaves intValue at 3.
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
            case 1:
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
            case 2:
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
            case 3:
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
            case 4:
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
            case 5:
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
            case 6:
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
            case 7:
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
            case 8:
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
            case 9:
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
            case 10:
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
            default:
                mutableIntState.setIntValue(intValue);
                return Unit.INSTANCE;
        }
    }
}
