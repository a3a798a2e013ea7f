/*
 * Kotlin Function0 that chains two callbacks: invoke runs the before callback only when it is
 * non-null, then runs callback, and returns Unit.INSTANCE. The kind value picks a switch branch,
 * and both branches run the same steps, so the result does not depend on kind.
 */
package com.cytavel.android.odin.business.mypage.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChainedCallbackLambda implements Function0 {
    private final int kind;
    private final Function0 before;
    private final Function0 callback;

    public ChainedCallbackLambda(Function0 before, Function0 callback, int kind) {
        this.kind = kind;
        this.before = before;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        switch (kind) {
            case 0:
                if (before != null) {
                    before.invoke();
                }
                callback.invoke();
                return result;
            default:
                if (before != null) {
                    before.invoke();
                }
                callback.invoke();
                return result;
        }
    }
}
