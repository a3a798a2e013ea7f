package com.cytavel.android.odin.check.activity;

import android.view.View;

/**
 * Click listener for seven PhotoWritingCameraActivity views.
 */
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
                PhotoWritingCameraActivity.onBackClicked(this.target, view);
                return;
            case 1:
                PhotoWritingCameraActivity.onFlashClicked(this.target, view);
                return;
            case 2:
                PhotoWritingCameraActivity.onRetakeClicked(this.target, view);
                return;
            case 3:
                PhotoWritingCameraActivity.onConfirmCropClicked(this.target, view);
                return;
            case 4:
                PhotoWritingCameraActivity.onExampleButtonClicked(this.target, view);
                return;
            case 5:
                PhotoWritingCameraActivity.onWritingWordSettingClicked(this.target, view);
                return;
            // Selector 6 and any unlisted value open settings, so a new view needs its own case
            // ahead of this fallback.
            default:
                PhotoWritingCameraActivity.onOpenSettingsClicked(this.target, view);
                return;
        }
    }
}
