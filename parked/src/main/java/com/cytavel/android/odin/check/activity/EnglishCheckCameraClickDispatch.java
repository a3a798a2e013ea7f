package com.cytavel.android.odin.check.activity;

import android.view.View;

/**
 * Click listener for six EnglishCheckCameraActivity views; selector 0 opens system settings, not
 * the back action.
 */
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
                EnglishCheckCameraActivity.openSystemSettings(this.target, view);
                return;
            case 1:
                EnglishCheckCameraActivity.onBackClick(this.target, view);
                return;
            case 2:
                EnglishCheckCameraActivity.onFlashClick(this.target, view);
                return;
            case 3:
                EnglishCheckCameraActivity.onRetakeClick(this.target, view);
                return;
            case 4:
                EnglishCheckCameraActivity.onPhotoConfirmClick(this.target, view);
                return;
            // Selector 5 and every unlisted value open the example, so a new handler needs its own
            // case before this fallback.
            default:
                EnglishCheckCameraActivity.onExampleButtonClick(this.target, view);
                return;
        }
    }
}
