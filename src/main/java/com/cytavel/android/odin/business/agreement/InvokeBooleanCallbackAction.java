/*
 * When invoked, passes the stored boolean, boxed, to the Function1 callback and returns Unit. All
 * three kind branches make the same call, so kind does not affect the outcome.
 */
package com.cytavel.android.odin.business.agreement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeBooleanCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final boolean enabled;

    /**
     * Parameter order is kind, then enabled, then callback, unlike the field order.
     */
    public InvokeBooleanCallbackAction(int kind, boolean enabled, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch(this.kind) {
            case 0: {
                this.callback.invoke(Boolean.valueOf(this.enabled));
                return unit;
            }
            case 1: {
                this.callback.invoke(Boolean.valueOf(this.enabled));
                return unit;
            }
        }
        this.callback.invoke(Boolean.valueOf(this.enabled));
        return unit;
    }
}
