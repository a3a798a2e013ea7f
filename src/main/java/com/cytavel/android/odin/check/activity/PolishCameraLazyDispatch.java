/*
 * Adapts PolishCameraActivity's static helpers to Function0 by the selector fixed at construction.
 * Selectors 3 and 4 return their helper's value, a camera fragment and a sensor manager. Every
 * other selector runs its helper for its effect and returns Unit. These cover showing and hiding
 * the permission tip, the polish logic, leaving the page, logging a retain dismissal, the demo
 * and, for any unlisted value, retrying the camera permission check.
 */
package com.cytavel.android.odin.check.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
                PolishCameraActivity.showNoPermissionTip(target);
                return Unit.INSTANCE;
            case 1:
                PolishCameraActivity.hidePermissionTipAndShowCamera(target);
                return Unit.INSTANCE;
            case 2:
                PolishCameraActivity.runPolishLogic(target);
                return Unit.INSTANCE;
            case 3:
                return PolishCameraActivity.createCameraFragment(target);
            case 4:
                return PolishCameraActivity.obtainSensorManager(target);
            case 5:
                PolishCameraActivity.exitPolishPage(target);
                return Unit.INSTANCE;
            case 6:
                PolishCameraActivity.logRetainDismiss(target);
                return Unit.INSTANCE;
            case 7:
                PolishCameraActivity.goToPolishDemo(target);
                return Unit.INSTANCE;
            default:
                PolishCameraActivity.retryCameraPermissionCheck(target);
                return Unit.INSTANCE;
        }
    }
}
