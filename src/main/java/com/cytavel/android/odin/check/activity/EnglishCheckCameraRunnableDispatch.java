/*
 * Runs deferred actions for EnglishCheckCameraActivity as Runnables. Selector 0 runs the camera
 * permission check unless the example dialog shows automatically, 1 shows the crop hint dialog, 2
 * shows the camera fragment, and other values post selector 1 to the crop view.
 */
package com.cytavel.android.odin.check.activity;

import android.graphics.Rect;

import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingCropHintDialog;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;
import com.cytavel.android.solar.next.core.utils.PixelKt;

public final class EnglishCheckCameraRunnableDispatch implements Runnable {
    public final int selector;
    public final EnglishCheckCameraActivity target;

    public EnglishCheckCameraRunnableDispatch(EnglishCheckCameraActivity englishCheckCameraActivity, int selector) {
        this.selector = selector;
        this.target = englishCheckCameraActivity;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                if (!this.target.autoShowExampleDialog()) {
                    this.target.doCameraPermissionCheck();
                }
                return;
            // Selector 1 shows the crop hint dialog directly, while 3 and above first post it to
            // the crop view.
            case 1:
                PhotoWritingCropHintDialog dialog = new PhotoWritingCropHintDialog();
                dialog.setLandscape(this.target.getViewModel().isLandscape());
                // The crop rect is copied into a new Rect, so the offset leaves the rect returned
                // by getCropRect unchanged. The copy is then shifted 48dp left and 42dp up. For
                // example, at density 1 a rect whose top left is at (100, 200) ends at (52, 158).
                Rect cropRect = new Rect(this.target.getBinding().cropView.getCropRect());
                cropRect.offset(-PixelKt.getDp(48), -PixelKt.getDp(42));
                dialog.setCropRect(cropRect);
                CoreDelegateHelper.INSTANCE.getUIUtils().showDialog(this.target, dialog, true);
                return;
            case 2:
                this.target.showCameraFragment();
                return;
            default:
                this.target.getBinding().cropView.post(new EnglishCheckCameraRunnableDispatch(this.target, 1));
                return;
        }
    }
}
