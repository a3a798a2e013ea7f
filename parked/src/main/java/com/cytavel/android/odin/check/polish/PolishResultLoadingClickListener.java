/*
 * Routes a view click to one of four static handlers on PolishResultLoadingDialog, chosen by the
 * kind fixed at construction, so one listener class serves several buttons of the same dialog.
 */
package com.cytavel.android.odin.check.polish;

import android.view.View;

public final class PolishResultLoadingClickListener implements View.OnClickListener {
    // selects which dialog click handler onClick() runs
    public final int kind;
    public final PolishResultLoadingDialog dialog;

    public PolishResultLoadingClickListener(PolishResultLoadingDialog polishResultLoadingDialog, int i) {
        this.kind = i;
        this.dialog = polishResultLoadingDialog;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 pick their handler; any other value, negatives included, falls to the
        // cancel handler, so an unexpected kind never throws here.
        switch (this.kind) {
            case 0:
                PolishResultLoadingDialog.onCloseClick(this.dialog, view);
                return;
            case 1:
                PolishResultLoadingDialog.onRetryClick(this.dialog, view);
                return;
            case 2:
                PolishResultLoadingDialog.onConfirmClick(this.dialog, view);
                return;
            default:
                PolishResultLoadingDialog.onCancelClick(this.dialog, view);
                return;
        }
    }
}
