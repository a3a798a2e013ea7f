/*
 * Click listener for the example dialog's two buttons. Variant 0 first runs the optional
 * go-to-example callback, and both variants then dismiss the dialog allowing state loss.
 */
package com.cytavel.android.odin.check.engcheck;

import android.view.View;

public final class ExampleDialogClickListener implements View.OnClickListener {
    public final int variant;
    public final EnglishCheckCameraExampleDialog dialog;

    public ExampleDialogClickListener(EnglishCheckCameraExampleDialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                // The null check keeps the button working when no callback was set, and the dialog
                // closes either way.
                if (dialog.getOnClickGoToExample() != null) {
                    dialog.getOnClickGoToExample().invoke();
                }
                dialog.dismissAllowingStateLoss();
                return;
            default:
                dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
