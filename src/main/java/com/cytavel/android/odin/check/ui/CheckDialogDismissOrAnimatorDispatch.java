/*
 * Gathers small no-argument actions on several dialogs and one view behind one Function0: kinds 0
 * and 2 close a dialog, kinds 1 and 3 run a dialog's cancel callback and then close it, and any
 * other kind returns a CheckResultStateView's animator instead of Unit.
 */
package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheckDialogDismissOrAnimatorDispatch implements Function0 {
    // selects which action invoke() runs on target
    public final int kind;
    /**
     * Its runtime class must match kind; a mismatch throws ClassCastException in invoke.
     */
    public final Object target;

    public CheckDialogDismissOrAnimatorDispatch(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                ((CheckSavePDFEmailDialog) this.target).dismissAllowingStateLoss();
                result = Unit.INSTANCE;
                break;
            case 1:
                ((CheckStyleDialog) this.target).getOnCancel().invoke();
                ((CheckStyleDialog) this.target).dismissAllowingStateLoss();
                result = Unit.INSTANCE;
                break;
            case 2:
                ((CheckStyleHintDialog) this.target).dismissAllowingStateLoss();
                result = Unit.INSTANCE;
                break;
            case 3:
                ((CheckSyncCompositionDialog) this.target).getOnCancel().invoke();
                ((CheckSyncCompositionDialog) this.target).dismissAllowingStateLoss();
                result = Unit.INSTANCE;
                break;
            default:
                // Only this branch returns something other than Unit, so callers of the default
                // kind get the animator object.
                result = ((CheckResultStateView) this.target).getAnimator();
                break;
        }

        return result;
    }
}
