/*
 * Writes an int handed to a one-argument Kotlin callback into a shared MutableIntState. invoke
 * unboxes its argument as an Integer, stores it with setIntValue, and returns Unit. The index
 * selects one of 29 numbered cases, 0 through 28, or the default. Every branch runs the identical
 * store, so instances with different indexes behave the same and the index only tells them apart.
 */
package com.cytavel.android.odin.business.mypage.page;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntStateSetter implements Function1 {
    /**
     * Any int is accepted. 0 to 28 hit a numbered case, and everything else, negatives included,
     * falls to the default with the same effect.
     */
    public final int index;
    /**
     * Writing this state is the only side effect of invoke. The same state object can be shared
     * with other code that reads or writes it.
     */
    public final MutableIntState state;

    public IntStateSetter(MutableIntState state, int index) {
        this.index = index;
        this.state = state;
    }

    /**
     * newValue must be a non-null Integer. A null fails on unboxing with NullPointerException, and
     * any other type fails the cast with ClassCastException. In both cases the failure happens
     * before the state changes.
     */
    @Override
    public final Object invoke(Object newValue) {
        // The returned Unit carries no value; the write to the state is the whole result.
        Unit unit = Unit.INSTANCE;
        MutableIntState mutableIntState = this.state;
        switch (this.index) {
            case 0:
                // For example, invoke(Integer.valueOf(5)) sets the state's int value to 5 and
                // returns Unit.INSTANCE, whatever the index.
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
            case 5:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 6:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 7:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 8:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 9:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 10:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 11:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 12:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 13:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 14:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 15:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 16:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 17:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 18:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 19:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 20:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 21:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 22:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 23:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 24:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 25:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 26:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 27:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            case 28:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
            // Indexes below 0 or above 28 reach this branch, which stores the value exactly as the
            // numbered cases do.
            default:
                mutableIntState.setIntValue(((Integer) newValue).intValue());
                return unit;
        }
    }
}
