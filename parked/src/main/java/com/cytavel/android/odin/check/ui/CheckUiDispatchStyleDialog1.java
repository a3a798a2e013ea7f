/*
 * Forwards one value to a style dialog handler. Case 0 casts the value to Integer for
 * selectStyleAndDismiss, while any other case passes it uncast to onSetCustomStyleEvent, with the
 * captured dialog first in both.
 */
package com.cytavel.android.odin.check.ui;

import kotlin.jvm.functions.Function1;

// Shared lambda body; caseIndex selects which callback runs.
public final class CheckUiDispatchStyleDialog1 implements Function1<Object, Object> {
    public final int caseIndex;
    public final CheckStyleDialog dialog;

    public CheckUiDispatchStyleDialog1(CheckStyleDialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object value) {
        switch (caseIndex) {
            case 0: return CheckStyleDialog$onCreateView$1$1.selectStyleAndDismiss(dialog, (Integer) value);
            default: return CheckStyleDialog.onSetCustomStyleEvent(dialog, value);
        }
    }
}
