package com.cytavel.android.odin.check.activity;

import android.view.View;

import com.cytavel.android.solar.next.camera.CameraEventHelper;

public final class CheckStyleCameraClickDispatch implements View.OnClickListener {
    public final int selector;
    public final CheckStyleCameraActivity target;

    public CheckStyleCameraClickDispatch(CheckStyleCameraActivity checkStyleCameraActivity, int selector) {
        this.selector = selector;
        this.target = checkStyleCameraActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                this.target.onBackPressed();
                return;
            case 1:
                // The torch is set to the opposite of the flash icon's selected flag, and then the
                // flag flips, keeping the torch and the icon in step. If ensureEventHelper returns
                // null, only the icon flips, for example from unselected to selected, and the
                // torch is left untouched.
                CameraEventHelper eventHelper = this.target.getCamera().ensureEventHelper();
                if (eventHelper != null) {
                    eventHelper.setTorchEnabled(!this.target.getBinding().ivFlash.isSelected());
                }
                this.target.getBinding().ivFlash.setSelected(!this.target.getBinding().ivFlash.isSelected());
                return;
            case 2:
                this.target.getViewModel().retakePhoto();
                return;
            default:
                this.target.onConfirmClick();
                return;
        }
    }
}
