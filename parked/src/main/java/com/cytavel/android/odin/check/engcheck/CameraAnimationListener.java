package com.cytavel.android.odin.check.engcheck;

import android.animation.ValueAnimator;

import com.cytavel.android.odin.check.activity.EnglishCheckCameraActivity;

/**
 * One listener class for both animators; each frame the activity and the animator are forwarded.
 * Variant 0 runs the show update, and any other value runs the hide update.
 */
public final class CameraAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final EnglishCheckCameraActivity activity;

    public CameraAnimationListener(EnglishCheckCameraActivity activity, int index) {
        this.variant = index;
        this.activity = activity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int variant = this.variant;
        EnglishCheckCameraActivity activity = this.activity;
        switch (variant) {
            case 0:
                EnglishCheckCameraUIHelperKt.onShowAnimationUpdate(activity, valueAnimator);
                return;
            default:
                EnglishCheckCameraUIHelperKt.onHideAnimationUpdate(activity, valueAnimator);
                return;
        }
    }
}
