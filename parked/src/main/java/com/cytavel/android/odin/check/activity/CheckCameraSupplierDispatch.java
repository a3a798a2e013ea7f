/*
 * Adapts CheckCameraActivity's static helpers to the Kotlin Function0 interface. The selector
 * fixed at construction picks which helper invoke calls with the stored activity, and invoke
 * returns that helper's result unchanged. Selectors 0 through 8 map one-to-one to the listed
 * cases, and every other value, including a negative one, falls to the default.
 */
package com.cytavel.android.odin.check.activity;

import kotlin.jvm.functions.Function0;

public final class CheckCameraSupplierDispatch implements Function0 {
    public final int selector;
    public final CheckCameraActivity target;

    public CheckCameraSupplierDispatch(CheckCameraActivity checkCameraActivity, int selector) {
        this.selector = selector;
        this.target = checkCameraActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return CheckCameraActivity.startCheckFromClick(target);
            case 1:
                return CheckCameraActivity.showNoPermissionTip(target);
            case 2:
                return CheckCameraActivity.hideNoPermissionGroup(target);
            case 3:
                return CheckCameraActivity.goToCheckExample(target);
            case 4:
                return CheckCameraActivity.retainAndExit(target);
            case 5:
                return CheckCameraActivity.onRetainCancelled(target);
            case 6:
                return CheckCameraActivity.createLogger(target);
            case 7:
                return CheckCameraActivity.createCameraFragment(target);
            case 8:
                return CheckCameraActivity.fetchSensorManager(target);
            default:
                // Unlike the other branches, the default branch calls a helper on the separate
                // class CheckCameraActivity$initView$4 rather than on CheckCameraActivity.
                return CheckCameraActivity$initView$4.logSwitchToSingleCamera(target);
        }
    }
}
