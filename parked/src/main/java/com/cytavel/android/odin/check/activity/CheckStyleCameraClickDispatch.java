package com.cytavel.android.odin.check.activity;

import android.view.View;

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
                CheckStyleCameraActivity.onBackClick(this.target, view);
                return;
            case 1:
                CheckStyleCameraActivity.onFlashClick(this.target, view);
                return;
            case 2:
                CheckStyleCameraActivity.onRetakeClick(this.target, view);
                return;
            // Selector 3 and every unlisted value confirm, so a listener built with a wrong
            // selector would trigger confirmation.
            default:
                CheckStyleCameraActivity.onConfirmButtonClick(this.target, view);
                return;
        }
    }
}
