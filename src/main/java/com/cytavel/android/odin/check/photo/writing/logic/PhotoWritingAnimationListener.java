package com.cytavel.android.odin.check.photo.writing.logic;

import android.view.ViewGroup;
import android.animation.ValueAnimator;

import com.cytavel.android.odin.check.activity.PhotoWritingCameraActivity;

/**
 * One listener type serves both the hint height and the hint width animation of the camera activity. It is
 * called on every animation frame.
 */
public final class PhotoWritingAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final PhotoWritingCameraActivity activity;

    public PhotoWritingAnimationListener(PhotoWritingCameraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Mode 0 drives the height animation. Every other value drives the width animation.
        int value = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams params = this.activity.getBinding().tvHint.getLayoutParams();
        switch (this.mode) {
            case 0:
                params.height = value;
                this.activity.getBinding().tvHint.setLayoutParams(params);
                return;
            default:
                params.width = value;
                this.activity.getBinding().tvHint.setLayoutParams(params);
                return;
        }
    }
}
