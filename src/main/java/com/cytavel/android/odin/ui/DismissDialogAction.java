/*
 * A Function0 in which kind chooses the action. For kind 0, target is a GradeSettingDialog: its
 * dismiss listener runs, then the dialog is dismissed. For any other kind, target is invoked as a
 * Function0. Every call returns Unit.
 */
package com.cytavel.android.odin.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissDialogAction implements Function0 {

    public final int kind;
    public final Object target;

    public DismissDialogAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                GradeSettingDialog dialog = (GradeSettingDialog) this.target;
                dialog.getDismissListener().invoke();
                dialog.dismissAllowingStateLoss();
                break;
            default:
                ((Function0) this.target).invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
