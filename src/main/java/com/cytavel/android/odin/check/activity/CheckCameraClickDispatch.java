/*
 * Maps click sources on CheckCameraActivity to actions by the selector fixed at construction. The
 * actions are opening system settings for the camera permission, the flash handler, back, the
 * example dialog, and the multi check style picker. Any selector above 4 or below 0 goes to the
 * style picker.
 */
package com.cytavel.android.odin.check.activity;

import android.view.View;

import com.cytavel.android.odin.check.util.CameraPermissionHelper;

public final class CheckCameraClickDispatch implements View.OnClickListener {
    public final int selector;
    public final CheckCameraActivity target;

    public CheckCameraClickDispatch(CheckCameraActivity checkCameraActivity, int selector) {
        this.selector = selector;
        this.target = checkCameraActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                CameraPermissionHelper.INSTANCE.toSystemSetting(this.target);
                return;
            case 1:
                this.target.onFlashClicked(view);
                return;
            // Selectors 1 and 2 (the single and the multi flash button) reach the same flash
            // handler.
            case 2:
                this.target.onFlashClicked(view);
                return;
            case 3:
                this.target.onBackPressed();
                return;
            // The example and grade branches act first and log afterwards, so the log call runs
            // only if the action returns without throwing.
            case 4:
                this.target.showExampleDialog();
                this.target.getLogger().clickExampleButton();
                return;
            default:
                this.target.onMultiCheckStyleClick();
                this.target.getLogger().clickGrade();
                return;
        }
    }
}
