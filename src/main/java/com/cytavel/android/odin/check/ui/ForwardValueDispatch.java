/*
 * Forwards its one argument to the captured function and returns Unit in place of the function's
 * result.
 */
package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Shared lambda body; caseIndex selects which callback runs.
public final class ForwardValueDispatch implements Function1<Object, Object> {
    public final int caseIndex;
    public final Function1 function;

    public ForwardValueDispatch(Function1 function, int caseIndex) {
        this.caseIndex = caseIndex;
        this.function = function;
    }

    @Override
    public final Object invoke(Object value) {
        switch (caseIndex) {
            // Case 0 requires a String and the others an Integer. A wrong type throws
            // ClassCastException, while null passes through.
            case 0: function.invoke((String) value); return Unit.INSTANCE;
            default: function.invoke((Integer) value); return Unit.INSTANCE;
        }
    }
}
