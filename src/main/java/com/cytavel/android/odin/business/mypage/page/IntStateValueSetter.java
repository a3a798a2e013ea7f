/*
 * Stores an int handed to a one-argument Kotlin callback into a shared MutableIntState and returns
 * Unit. Indexes 0 to 4 and the default all run the same unbox-and-store, so it behaves the same as
 * IntStateSetter whatever index it holds.
 */
package com.cytavel.android.odin.business.mypage.page;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntStateValueSetter implements Function1 {
    public final int index;
    public final MutableIntState state;

    public IntStateValueSetter(MutableIntState state, int index) {
        this.index = index;
        this.state = state;
    }

    /**
     * A null argument fails on unboxing and a non-Integer fails on the cast, each before the state
     * is written. invoke(7) sets the value to 7.
     */
    @Override
    public final Object invoke(Object newValue) {
        Unit unit = Unit.INSTANCE;
        MutableIntState mutableIntState = this.state;
        switch (this.index) {
            case 0:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 1:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 2:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 3:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 4:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            default:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
        }
    }
}
