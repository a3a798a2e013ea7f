package com.cytavel.android.odin.check.activity;

import kotlin.jvm.functions.Function0;

public final class CheckStyleCameraSupplierDispatch implements Function0 {
    public final int selector;
    public final CheckStyleCameraActivity target;

    public CheckStyleCameraSupplierDispatch(CheckStyleCameraActivity checkStyleCameraActivity, int selector) {
        this.selector = selector;
        this.target = checkStyleCameraActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return CheckStyleCameraActivity$initView$4$1.onCaptureClick(target);
            case 1:
                return CheckStyleCameraActivity.createCameraFragment(target);
            case 2:
                return CheckStyleCameraActivity.resolveSensorManager(target);
            // Selector 3 and above show the camera fragment.
            default:
                return CheckStyleCameraActivity.showCameraFragmentDelayed(target);
        }
    }
}
