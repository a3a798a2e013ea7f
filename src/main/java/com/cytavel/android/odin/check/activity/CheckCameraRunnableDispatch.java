/*
 * Runs deferred work for CheckCameraActivity as a Runnable. Selector 0 requests a fresh layout
 * pass for the multi check style text view, and any other value shows the camera fragment.
 */
package com.cytavel.android.odin.check.activity;

public final class CheckCameraRunnableDispatch implements Runnable {
    public final int selector;
    public final CheckCameraActivity target;

    public CheckCameraRunnableDispatch(CheckCameraActivity checkCameraActivity, int selector) {
        this.selector = selector;
        this.target = checkCameraActivity;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                target.getBinding().tvMultiCheckStyle.requestLayout();
                return;
            default:
                target.showCameraFragment();
                return;
        }
    }
}
