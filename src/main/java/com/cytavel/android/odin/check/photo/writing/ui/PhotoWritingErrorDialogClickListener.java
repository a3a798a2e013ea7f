/*
 * Routes a click to one of three PhotoWritingErrorDialog handlers, passing the clicked View along.
 */
package com.cytavel.android.odin.check.photo.writing.ui;

import android.view.View;

///
/// 按 label 分发错误弹窗的点击事件。
///
public final class PhotoWritingErrorDialogClickListener
implements View.OnClickListener {
    public final int label;
    public final PhotoWritingErrorDialog photoWritingErrorDialog;

    public PhotoWritingErrorDialogClickListener(PhotoWritingErrorDialog photoWritingErrorDialog, int label) {
        this.label = label;
        this.photoWritingErrorDialog = photoWritingErrorDialog;
    }

    @Override
    public final void onClick(View view) {
        // Label 0 calls onCloseClick and label 1 calls onRetryClick. Every other value, such as 2
        // or -1, calls onCameraRetakeClick, so any unexpected label behaves as a retake.
        switch (label) {
            default: {
                photoWritingErrorDialog.onCameraRetakeClick(view);
                return;
            }
            case 1: {
                photoWritingErrorDialog.onRetryClick(view);
                return;
            }
            case 0: 
        }
        photoWritingErrorDialog.onCloseClick(view);
    }
}
