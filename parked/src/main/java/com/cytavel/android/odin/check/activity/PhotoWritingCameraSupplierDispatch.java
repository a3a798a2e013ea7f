package com.cytavel.android.odin.check.activity;

import kotlin.jvm.functions.Function0;

/**
 * Twelve PhotoWritingCameraActivity actions behind one Function0, with the selector fixed at
 * construction.
 */
public final class PhotoWritingCameraSupplierDispatch implements Function0 {
    public final int selector;
    public final PhotoWritingCameraActivity target;

    public PhotoWritingCameraSupplierDispatch(PhotoWritingCameraActivity photoWritingCameraActivity, int selector) {
        this.selector = selector;
        this.target = photoWritingCameraActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return PhotoWritingCameraActivity.onShutterClicked(this.target);
            case 1:
                return PhotoWritingCameraActivity.onTakePhotoClicked(this.target);
            case 2:
                return PhotoWritingCameraActivity.onConfirmWriting(this.target);
            case 3:
                return PhotoWritingCameraActivity.onCropClicked(this.target);
            case 4:
                return PhotoWritingCameraActivity.onExampleGoClicked(this.target);
            case 5:
                return PhotoWritingCameraActivity.onExampleCloseClicked(this.target);
            case 6:
                return PhotoWritingCameraActivity.createCameraFragment(this.target);
            case 7:
                return PhotoWritingCameraActivity.createSensorManager(this.target);
            // Selectors 8 and 9 both cancel the word count dialog; they differ only in the
            // Landscape variant named by the handler.
            case 8:
                return PhotoWritingCameraActivity.onWordCountDialogCancel(this.target);
            case 9:
                return PhotoWritingCameraActivity.onWordCountDialogCancelLandscape(this.target);
            case 10:
                return PhotoWritingCameraActivity.onNoPermissionShown(this.target);
            // Selector 11 and every unlisted value run the permission-granted handler, so an
            // out-of-range selector still acts.
            default:
                return PhotoWritingCameraActivity.onCameraPermissionGranted(this.target);
        }
    }
}
