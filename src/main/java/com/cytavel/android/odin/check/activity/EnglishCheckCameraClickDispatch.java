/*
 * Handles six click sources on EnglishCheckCameraActivity by selector: system settings, back, a
 * flash toggle, retake, confirm, and, for any other value, the example dialog. Retake and confirm
 * log before they act, so their log entry is written even if the action then fails, whereas the
 * example dialog is shown first and logged afterwards.
 */
package com.cytavel.android.odin.check.activity;

import android.view.View;

import com.cytavel.android.odin.check.util.CameraPermissionHelper;
import com.cytavel.android.solar.next.camera.CameraEventHelper;

public final class EnglishCheckCameraClickDispatch implements View.OnClickListener {
    public final int selector;
    public final EnglishCheckCameraActivity target;

    public EnglishCheckCameraClickDispatch(EnglishCheckCameraActivity englishCheckCameraActivity, int selector) {
        this.selector = selector;
        this.target = englishCheckCameraActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                CameraPermissionHelper.INSTANCE.toSystemSetting(this.target);
                return;
            case 1:
                this.target.onBackPressed();
                return;
            case 2:
                // The torch is set from the opposite of the icon's selected flag before the flag
                // flips. With no event helper, only the icon changes.
                CameraEventHelper eventHelper = this.target.getCamera().ensureEventHelper();
                if (eventHelper != null) {
                    eventHelper.setTorchEnabled(!this.target.getBinding().ivFlash.isSelected());
                }
                this.target.getBinding().ivFlash.setSelected(!this.target.getBinding().ivFlash.isSelected());
                return;
            case 3:
                this.target.getLogger().clickPhotoRetake();
                this.target.getViewModel().retakePhoto();
                this.target.getBinding().cameraPicker.lockViewPager(false);
                return;
            case 4:
                this.target.getLogger().clickPhotoConfirm();
                // The timestamp comes from System.currentTimeMillis and is taken before
                // onConfirmClick runs, so it marks the tap rather than the end of the confirm
                // work.
                this.target.setStartClickCameraTime(System.currentTimeMillis());
                this.target.onConfirmClick();
                return;
            default:
                this.target.getLogger().clickExampleButton();
                this.target.showExampleDialog();
                return;
        }
    }
}
