/*
 * Handles the two buttons of CheckCameraExampleDialog: kind 0 runs the optional go-to-example
 * callback and closes the dialog, and any other kind closes it and asks the hosting camera
 * activity to check camera permission.
 */
package com.cytavel.android.odin.check.ui;

import com.cytavel.android.odin.check.activity.CheckCameraActivity;
import android.view.View;

public final class CheckCameraExampleClickListener implements View.OnClickListener {
    // selects which dialog click handler onClick() runs
    public final int kind;
    public final CheckCameraExampleDialog dialog;

    public CheckCameraExampleClickListener(CheckCameraExampleDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // A null callback is skipped, but the dialog is still dismissed.
                if (this.dialog.getOnClickGoToExample() != null) {
                    this.dialog.getOnClickGoToExample().invoke();
                }
                this.dialog.dismissAllowingStateLoss();
                return;
            default:
                this.dialog.dismissAllowingStateLoss();
                // A null or non-camera activity fails the instanceof test, so the permission check
                // is skipped.
                if (this.dialog.getActivity() instanceof CheckCameraActivity) {
                    ((CheckCameraActivity) this.dialog.getActivity()).doCameraPermissionCheck();
                }
                return;
        }
    }
}
