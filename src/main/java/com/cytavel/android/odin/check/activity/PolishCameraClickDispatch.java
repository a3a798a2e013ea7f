/*
 * Routes four click sources on PolishCameraActivity to its static handlers by the selector fixed
 * at construction. Selector 0 is flash, 1 is back, 2 is example, and any other value opens system
 * settings. Every handler receives the activity and the clicked view.
 */
package com.cytavel.android.odin.check.activity;

import android.view.View;

public final class PolishCameraClickDispatch implements View.OnClickListener {
    public final int selector;
    public final PolishCameraActivity target;

    public PolishCameraClickDispatch(PolishCameraActivity polishCameraActivity, int selector) {
        this.selector = selector;
        this.target = polishCameraActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                PolishCameraActivity.onFlashButtonClick(this.target, view);
                return;
            case 1:
                PolishCameraActivity.onBackButtonClick(this.target, view);
                return;
            case 2:
                PolishCameraActivity.onExampleButtonClick(this.target, view);
                return;
            default:
                PolishCameraActivity.openSystemSettings(this.target, view);
                return;
        }
    }
}
