package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument wrapper that hands action to one of thirteen helper functions, picked by kind.
 */
public final class CheckRunActionDispatch implements Function0 {
    // selects which wrapper invoke() runs around action
    public final int kind;
    public final Function0 action;

    public CheckRunActionDispatch(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Every kind's wrapper, in the control bars and the dialogs alike, is a click or dismiss
        // callback that runs action once, so all kinds come to the same call.
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
