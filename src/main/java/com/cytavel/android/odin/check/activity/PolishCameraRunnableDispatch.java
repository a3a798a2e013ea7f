/*
 * Runs deferred actions for PolishCameraActivity as Runnables through the activity's static
 * helpers. Selector 0 shows the upload failure toast, and any other value shows the camera
 * fragment.
 */
package com.cytavel.android.odin.check.activity;

public final class PolishCameraRunnableDispatch implements Runnable {
    public final int selector;
    public final PolishCameraActivity target;

    public PolishCameraRunnableDispatch(PolishCameraActivity polishCameraActivity, int selector) {
        this.selector = selector;
        this.target = polishCameraActivity;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                PolishCameraActivity.showUploadFailureToast(target);
                return;
            default:
                PolishCameraActivity.showCameraFragmentNow(target);
                return;
        }
    }
}
