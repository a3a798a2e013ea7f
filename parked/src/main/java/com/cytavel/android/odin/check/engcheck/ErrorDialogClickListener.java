/*
 * One click listener class serves four buttons of the error dialog, and the index given at
 * construction decides which dialog handler receives the click along with the clicked view.
 */
package com.cytavel.android.odin.check.engcheck;

import android.view.View;

public final class ErrorDialogClickListener implements View.OnClickListener {
    public final int variant;
    public final EnglishCheckErrorDialog dialog;

    public ErrorDialogClickListener(EnglishCheckErrorDialog dialog, int index) {
        this.variant = index;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        EnglishCheckErrorDialog dialog = this.dialog;
        // 0 is feedback, 1 retry and 2 close. Every other index, not just 3, runs the retake
        // handler, so an out-of-range index still acts as retake.
        switch (variant) {
            case 0:
                EnglishCheckErrorDialog.onFeedbackClick(dialog, view);
                return;
            case 1:
                EnglishCheckErrorDialog.onRetryClick(dialog, view);
                return;
            case 2:
                EnglishCheckErrorDialog.onCloseClick(dialog, view);
                return;
            default:
                EnglishCheckErrorDialog.onRetakeClick(dialog, view);
                return;
        }
    }
}
