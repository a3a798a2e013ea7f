package com.cytavel.android.odin.check.activity;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 serving nine PolishCameraActivity actions; the selector fixed at construction
 * picks which one every invoke runs.
 */
public final class PolishCameraLazyDispatch implements Function0 {
    public final int selector;
    public final PolishCameraActivity target;

    public PolishCameraLazyDispatch(PolishCameraActivity polishCameraActivity, int selector) {
        this.selector = selector;
        this.target = polishCameraActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return PolishCameraActivity.showNoPermissionTip(target);
            case 1:
                return PolishCameraActivity.hidePermissionTipAndShowCamera(target);
            case 2:
                return PolishCameraActivity.runPolishLogic(target);
            case 3:
                return PolishCameraActivity.createCameraFragment(target);
            case 4:
                return PolishCameraActivity.obtainSensorManager(target);
            case 5:
                return PolishCameraActivity.exitPolishPage(target);
            case 6:
                return PolishCameraActivity.logRetainDismiss(target);
            case 7:
                return PolishCameraActivity.goToPolishDemo(target);
            // Any selector outside 0 to 7, negatives included, lands here, so an out-of-range
            // value retries the permission check instead of failing.
            default:
                return PolishCameraActivity.retryCameraPermissionCheck(target);
        }
    }
}
