package com.cytavel.android.odin.check.ui;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback whose target type depends on kind: one of four dialogs, or a result state
 * view.
 */
public final class CheckDialogStateFunction0 implements Function0 {
    // selects which action invoke() runs on target
    public final int kind;
    public final Object target;

    public CheckDialogStateFunction0(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (this.kind) {
            case 0:
                obj = CheckSavePDFEmailDialog$onCreateView$1$1.dismissDialog((CheckSavePDFEmailDialog) this.target);
                break;
            case 1:
                obj = CheckStyleDialog$onCreateView$1$1.cancelAndDismiss((CheckStyleDialog) this.target);
                break;
            case 2:
                obj = CheckStyleHintDialog$onCreateView$1$1.dismissHint((CheckStyleHintDialog) this.target);
                break;
            case 3:
                obj = CheckSyncCompositionDialog$onCreateView$1$1.cancelAndDismiss((CheckSyncCompositionDialog) this.target);
                break;
            // Kind 4 and any unlisted value create an animator. A target of the wrong type throws
            // ClassCastException.
            default:
                obj = CheckResultStateView.createAnimator((CheckResultStateView) this.target);
                break;
        }

        return obj;
    }
}
