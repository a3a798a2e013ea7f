/*
 * Handles the example dialog's clicks. Label 0 only dismisses the dialog. Any other label first
 * runs the dialog's go-to-example callback, if one is set, and then dismisses.
 */
package com.cytavel.android.odin.check.photo.writing.ui;

import android.view.View;

///
/// 按 label 分发示例弹窗的点击事件。
///
public final class PictureWritingExampleClickListener
implements View.OnClickListener {
    public final int label;
    public final PictureWritingExampleDialog pictureWritingExampleDialog;

    public PictureWritingExampleClickListener(PictureWritingExampleDialog pictureWritingExampleDialog, int label) {
        this.label = label;
        this.pictureWritingExampleDialog = pictureWritingExampleDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (label) {
            default: {
                // getOnClickGoToExample is read twice, once for the null check and once to invoke
                // it. The dialog is dismissed whether or not a callback exists.
                if (pictureWritingExampleDialog.getOnClickGoToExample() != null) {
                    pictureWritingExampleDialog.getOnClickGoToExample().invoke();
                }
                pictureWritingExampleDialog.dismissAllowingStateLoss();
                return;
            }
            case 0: 
        }
        pictureWritingExampleDialog.dismissAllowingStateLoss();
    }
}
