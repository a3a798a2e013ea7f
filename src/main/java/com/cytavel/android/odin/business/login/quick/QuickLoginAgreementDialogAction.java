/*
 * Turns the agreement dialog's two buttons into one no-argument callback chosen by actionId. 0
 * dismisses the dialog and runs its refuse callback. Any other value dismisses it and runs its
 * agree callback.
 */
package com.cytavel.android.odin.business.login.quick;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class QuickLoginAgreementDialogAction implements Function0 {
    public final int actionId;
    public final QuickLoginAgreementDialog dialog;

    public QuickLoginAgreementDialogAction(QuickLoginAgreementDialog dialog, int actionId) {
        this.actionId = actionId;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        QuickLoginAgreementDialog quickLoginAgreementDialog = this.dialog;
        switch (this.actionId) {
            case 0:
                quickLoginAgreementDialog.dismissAllowingStateLoss();
                quickLoginAgreementDialog.getOnRefuseCallback().invoke();
                return unit;
            // Every actionId other than 0, including 1 and negatives, takes the agree path. The
            // dialog is dismissed before the callback runs.
            default:
                quickLoginAgreementDialog.dismissAllowingStateLoss();
                quickLoginAgreementDialog.getOnAgreeCallback().invoke();
                return unit;
        }
    }
}
