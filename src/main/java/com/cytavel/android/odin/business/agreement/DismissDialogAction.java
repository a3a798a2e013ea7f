/*
 * Dismisses the held AgreementUpdateDialog, allowing state loss, when invoked. Both mode branches
 * make the same call, so the mode value does not change the result.
 */
package com.cytavel.android.odin.business.agreement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissDialogAction implements Function0 {
    public final int mode;
    public final AgreementUpdateDialog dialog;

    public DismissDialogAction(AgreementUpdateDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch(this.mode) {
            case 0: {
                // dismissAllowingStateLoss still dismisses after the host has saved its state,
                // where a plain dismiss would throw.
                this.dialog.dismissAllowingStateLoss();
                return unit;
            }
            default: {
                this.dialog.dismissAllowingStateLoss();
                return unit;
            }
        }
    }
}
