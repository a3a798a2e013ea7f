/*
 * Handles seven click sources on PhotoWritingCameraActivity by selector: back, a flash toggle,
 * retake, confirm, example, word count, and, for any other value, system settings. Retake, confirm
 * and example log the current writing type's frog name before acting. The writing type LiveData
 * must therefore hold a value, or getValue().getFrogName() throws NullPointerException.
 */
package com.cytavel.android.odin.check.activity;

import android.view.View;

import com.cytavel.android.odin.check.util.CameraPermissionHelper;
import com.cytavel.android.solar.next.camera.CameraEventHelper;

public final class PhotoWritingCameraClickDispatch implements View.OnClickListener {
    public final int selector;
    public final PhotoWritingCameraActivity target;

    public PhotoWritingCameraClickDispatch(PhotoWritingCameraActivity photoWritingCameraActivity, int selector) {
        this.selector = selector;
        this.target = photoWritingCameraActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                this.target.onBackPressed();
                return;
            case 1:
                // The torch gets the opposite of the flash icon's selected flag before the flag
                // flips, keeping the two in step. Without an event helper only the icon changes;
                // for example, an unselected icon becomes selected while the torch is left
                // untouched.
                CameraEventHelper eventHelper = this.target.getCamera().ensureEventHelper();
                if (eventHelper != null) {
                    eventHelper.setTorchEnabled(!this.target.getBinding().ivFlash.isSelected());
                }
                this.target.getBinding().ivFlash.setSelected(!this.target.getBinding().ivFlash.isSelected());
                return;
            case 2:
                this.target.getLogger().clickPhotoRetake(this.target.getViewModel().getWritingType().getValue().getFrogName());
                this.target.getViewModel().retakePhoto();
                this.target.getBinding().cameraPicker.lockViewPager(false);
                return;
            case 3:
                this.target.getLogger().clickPhotoConfirm(this.target.getViewModel().getWritingType().getValue().getFrogName());
                this.target.onConfirmClick();
                return;
            case 4:
                this.target.getLogger().clickExampleButton(this.target.getViewModel().getWritingType().getValue().getFrogName());
                this.target.showExampleDialog();
                return;
            case 5:
                this.target.onWritingWordClick();
                return;
            default:
                CameraPermissionHelper.INSTANCE.toSystemSetting(this.target);
                return;
        }
    }
}
