package com.cytavel.android.odin.business.login.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every index, in range or not, runs the callback once and returns Unit. Changing index changes
 * nothing in behaviour.
 */
public final class CallbackInvoker implements Function0 {
    public final int index;
    public final Function0 callback;

    public CallbackInvoker(Function0 function0, int i) {
        this.index = i;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.index;
        Function0 function0 = this.callback;
        switch (i) {
            case 0:
                function0.invoke();
                return unit;
            case 1:
                function0.invoke();
                return unit;
            default:
                function0.invoke();
                return unit;
        }
    }
}
