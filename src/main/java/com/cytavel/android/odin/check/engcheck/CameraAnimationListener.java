package com.cytavel.android.odin.check.engcheck;

import android.view.ViewGroup;
import android.animation.ValueAnimator;

import com.cytavel.android.odin.check.activity.EnglishCheckCameraActivity;

/**
 * One listener class for both animators; each frame the activity and the animator are forwarded.
 * Variant 0 runs the hint height update, and any other value runs the hint width update.
 */
public final class CameraAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final EnglishCheckCameraActivity activity;

    public CameraAnimationListener(EnglishCheckCameraActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams params = activity.getBinding().tvHint.getLayoutParams();
        switch (variant) {
            case 0:
                params.height = value;
                activity.getBinding().tvHint.setLayoutParams(params);
                return;
            default:
                params.width = value;
                activity.getBinding().tvHint.setLayoutParams(params);
                return;
        }
    }
}
