/*
 * Wraps another no-argument callback so it can be passed where a Function0 returning Unit is
 * needed. Every index value runs the wrapped callback exactly once and returns Unit, so the index
 * never changes behaviour.
 */
package com.cytavel.android.odin.business.login.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0 {
    public final int index;
    public final Function0 callback;

    public CallbackInvoker(Function0 callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 callback = this.callback;
        switch (this.index) {
            case 0:
                callback.invoke();
                return unit;
            case 1:
                callback.invoke();
                return unit;
            default:
                callback.invoke();
                return unit;
        }
    }
}
