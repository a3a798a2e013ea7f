/*
 * Wraps a no-argument action chosen at construction. Variants 0, 1 and 2 call the target as a
 * Function0, and any other value casts it to HomeMarketingDialog and calls
 * dismissAllowingStateLoss. Each call returns Unit.
 */
package com.cytavel.android.odin.business.common.ui;

import com.cytavel.android.odin.mainpage.HomeMarketingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs the wrapped callback, or dismisses the wrapped marketing dialog for the last variant. */
public final class InvokeAction implements Function0 {
    public final int variant;
    /**
     * Its type must match the variant, or invoke throws ClassCastException.
     */
    public final Object target;

    public InvokeAction(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        int variant = this.variant;
        switch (variant) {
            case 0:
                ((Function0) target).invoke();
                return unit;
            case 1:
                ((Function0) target).invoke();
                return unit;
            case 2:
                ((Function0) target).invoke();
                return unit;
            default:
                ((HomeMarketingDialog) target).dismissAllowingStateLoss();
                return unit;
        }
    }
}
