package com.cytavel.android.odin.check.activity;

import android.view.View;

/**
 * Click routing for six CheckCameraActivity actions, chosen by the selector.
 */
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
                CheckCameraActivity.openSystemSetting(this.target, view);
                return;
            case 1:
                CheckCameraActivity.onFlashButtonClick(this.target, view);
                return;
            // Selectors 1 and 2 reach the same flash handler, so only the view argument tells the
            // two clicks apart.
            case 2:
                CheckCameraActivity.onFlashButtonClick(this.target, view);
                return;
            case 3:
                CheckCameraActivity.onBackButtonClick(this.target, view);
                return;
            case 4:
                CheckCameraActivity.onExampleButtonClick(this.target, view);
                return;
            // Selector 5 and any unlisted value open the multi-style choice.
            default:
                CheckCameraActivity.onMultiStyleButtonClick(this.target, view);
                return;
        }
    }
}
