package com.cytavel.android.odin.check.photo.writing.logic;

import android.animation.ValueAnimator;

import com.cytavel.android.odin.check.activity.PhotoWritingCameraActivity;

/**
 * One listener type serves both the show and the hide animation of the camera activity. It is
 * called on every animation frame.
 */
public final class PhotoWritingAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final PhotoWritingCameraActivity activity;

    public PhotoWritingAnimationListener(PhotoWritingCameraActivity photoWritingCameraActivity, int i) {
        this.mode = i;
        this.activity = photoWritingCameraActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Mode 0 drives the show animation. Every other value drives the hide animation.
        switch (this.mode) {
            case 0:
                PhotoWritingCameraUIHelperKt.onShowAnimationUpdate(this.activity, valueAnimator);
                return;
            default:
                PhotoWritingCameraUIHelperKt.onHideAnimationUpdate(this.activity, valueAnimator);
                return;
        }
    }
}
