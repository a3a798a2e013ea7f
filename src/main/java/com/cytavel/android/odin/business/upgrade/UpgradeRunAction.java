/*
 * Wraps one callback as a Function0. Both branches of the mode switch invoke it exactly once and
 * return Unit, so the mode does not change what happens.
 */
package com.cytavel.android.odin.business.upgrade;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UpgradeRunAction implements Function0 {
    public final Function0 callback;
    public final int mode;

    public UpgradeRunAction(Function0 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 callback = this.callback;
        // A mode of 0 and any other mode give the same result.
        switch (this.mode) {
            case 0:
                callback.invoke();
                return unit;
            default:
                callback.invoke();
                return unit;
        }
    }
}
