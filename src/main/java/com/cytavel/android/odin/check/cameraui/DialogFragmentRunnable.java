/*
 * Runs one deferred action on a DialogFragment, casting it to the concrete dialog the variant
 * expects. It can dismiss the camera style dialog, dismiss the landscape one, or animate the image
 * of a CameraImageTakenDialog.
 */
package com.cytavel.android.odin.check.cameraui;

import androidx.fragment.app.DialogFragment;

// Shared runnable; variant selects which body runs.
public final class DialogFragmentRunnable implements Runnable {
    /**
     * 0 expects CameraStyleSettingDialog and 1 expects CameraStyleSettingDialogLand. Any other
     * value expects CameraImageTakenDialog. A mismatch throws ClassCastException when the runnable
     * runs.
     */
    public final int variant;

    public final DialogFragment fragment;

    public DialogFragmentRunnable(DialogFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                ((CameraStyleSettingDialog) this.fragment).dismissAllowingStateLoss();
                return;
            case 1:
                ((CameraStyleSettingDialogLand) this.fragment).dismissDialog();
                return;
            default:
                // The binding is read when the runnable runs, not when it is built, so the view
                // must still exist at that point.
                CameraImageTakenDialog takenDialog = (CameraImageTakenDialog) this.fragment;
                takenDialog.animateImageAfterCapture(takenDialog.getBinding().ivImageTaken);
                return;
        }
    }
}
