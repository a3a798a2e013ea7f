/*
 * Deferred wrapper that calls the held Function0 and returns Unit. Every kind, 0 through 5 and the
 * default, does exactly the same thing, so kind has no effect on behaviour and only the wrapped
 * action matters.
 */
package com.cytavel.android.odin.sdk.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Function0Action implements Function0 {
    public final int kind;
    public final Function0 action;

    public Function0Action(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Function0 action = this.action;
        switch (kind) {
            case 0:
                // The wrapped action's own return value is discarded; callers always receive Unit.
                action.invoke();
                return Unit.INSTANCE;
            case 1:
                action.invoke();
                return Unit.INSTANCE;
            case 2:
                action.invoke();
                return Unit.INSTANCE;
            case 3:
                action.invoke();
                return Unit.INSTANCE;
            case 4:
                action.invoke();
                return Unit.INSTANCE;
            case 5:
                action.invoke();
                return Unit.INSTANCE;
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
