/*
 * Handles clicks in PolishCameraExampleDialog. Nonzero labels run the go-to-example callback if it
 * is set, then dismiss the dialog. Label 0 records an example-close event through a new
 * PolishCameraFrog, dismisses the dialog, and then runs the onCancel callback if it is set.
 */
package com.cytavel.android.odin.check.polish;

import com.cytavel.android.odin.check.frog.PolishCameraFrog;
import android.view.View;

///
/// 按 label 分发示例弹窗的点击事件。
///
public final class PolishCameraExampleClickListener
implements View.OnClickListener {
    public final int label;
    public final PolishCameraExampleDialog polishCameraExampleDialog;

    public PolishCameraExampleClickListener(PolishCameraExampleDialog polishCameraExampleDialog, int label) {
        this.label = label;
        this.polishCameraExampleDialog = polishCameraExampleDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (label) {
            default: {
                if (polishCameraExampleDialog.getOnClickGoToExample() != null) {
                    polishCameraExampleDialog.getOnClickGoToExample().invoke();
                }
                polishCameraExampleDialog.dismissAllowingStateLoss();
                return;
            }
            case 0: 
        }
        // The close event is recorded first, and onCancel runs only after dismissAllowingStateLoss
        // has been called. A null onCancel is skipped, but the dismissal still happens.
        new PolishCameraFrog().clickExampleClose();
        polishCameraExampleDialog.dismissAllowingStateLoss();
        if (polishCameraExampleDialog.getOnCancel() != null) {
            polishCameraExampleDialog.getOnCancel().invoke();
        }
    }
}
