package com.cytavel.android.odin.business.mypage.page;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Every index from 0 to 4, and any other value, sets the state to the given integer, so index has
 * no effect on behaviour.
 */
public final class IntStateValueSetter implements Function1 {
    public final int index;
    public final MutableIntState state;

    public IntStateValueSetter(MutableIntState mutableIntState, int i) {
        this.index = i;
        this.state = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.index;
        MutableIntState mutableIntState = this.state;
        switch (i) {
            case 0:
                // The argument must be a non-null Integer, or unboxing or the cast throws before
                // the state is written.
                mutableIntState.setIntValue(((Integer) obj).intValue());
                return unit;
            case 1:
                mutableIntState.setIntValue(((Integer) obj).intValue());
                return unit;
            case 2:
                mutableIntState.setIntValue(((Integer) obj).intValue());
                return unit;
            case 3:
                mutableIntState.setIntValue(((Integer) obj).intValue());
                return unit;
            case 4:
                mutableIntState.setIntValue(((Integer) obj).intValue());
                return unit;
            default:
                mutableIntState.setIntValue(((Integer) obj).intValue());
                return unit;
        }
    }
}
