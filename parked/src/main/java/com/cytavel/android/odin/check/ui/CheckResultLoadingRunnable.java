/*
 * A Runnable that, by kind, fades a CheckResultInnerLoadingView out or in, or dismisses a
 * CheckSavePDFSuccessDialog, so that action can be run later.
 */
package com.cytavel.android.odin.check.ui;

public final class CheckResultLoadingRunnable implements Runnable {
    // selects which action run() performs on target
    public final int kind;
    /**
     * Typed as Object because its class depends on kind; a mismatched pair throws
     * ClassCastException in run().
     */
    public final Object target;

    public CheckResultLoadingRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CheckResultInnerLoadingView.fadeOut((CheckResultInnerLoadingView) this.target);
                return;
            case 1:
                CheckResultInnerLoadingView.fadeIn((CheckResultInnerLoadingView) this.target);
                return;
            default:
                CheckSavePDFSuccessDialog.dismissDialog((CheckSavePDFSuccessDialog) this.target);
                return;
        }
    }
}
