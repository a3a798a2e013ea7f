package com.cytavel.android.odin.check.ui;

import android.view.View;

/**
 * Click listener for the example dialog. Kind 0 goes to the example and any other value opens the
 * camera.
 */
public final class CheckCameraExampleClickListener implements View.OnClickListener {
    // selects which dialog click handler onClick() runs
    public final int kind;
    public final CheckCameraExampleDialog dialog;

    public CheckCameraExampleClickListener(CheckCameraExampleDialog checkCameraExampleDialog, int i) {
        this.kind = i;
        this.dialog = checkCameraExampleDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CheckCameraExampleDialog.onGoToExampleClick(this.dialog, view);
                return;
            default:
                CheckCameraExampleDialog.onOpenCameraClick(this.dialog, view);
                return;
        }
    }
}
