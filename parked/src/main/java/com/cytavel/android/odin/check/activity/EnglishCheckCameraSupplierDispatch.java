package com.cytavel.android.odin.check.activity;

import kotlin.jvm.functions.Function0;

/**
 * Ten EnglishCheckCameraActivity actions behind one Function0; invoke returns whatever the chosen
 * method returns.
 */
public final class EnglishCheckCameraSupplierDispatch implements Function0 {
    public final int selector;
    public final EnglishCheckCameraActivity target;

    public EnglishCheckCameraSupplierDispatch(EnglishCheckCameraActivity englishCheckCameraActivity, int selector) {
        this.selector = selector;
        this.target = englishCheckCameraActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            // Selectors 0 and 1 are handled by EnglishCheckCameraActivity$initView$4$1, one for
            // portrait and one for landscape photos.
            case 0:
                return EnglishCheckCameraActivity$initView$4$1.takePhotoPortrait(this.target);
            case 1:
                return EnglishCheckCameraActivity$initView$4$1.takePhotoLandscape(this.target);
            case 2:
                return EnglishCheckCameraActivity.onNoPermissionShown(this.target);
            case 3:
                return EnglishCheckCameraActivity.onCameraPermissionDenied(this.target);
            case 4:
                return EnglishCheckCameraActivity.onPhotoCropClick(this.target);
            case 5:
                return EnglishCheckCameraActivity.createCameraFragment(this.target);
            case 6:
                return EnglishCheckCameraActivity.createSensorManager(this.target);
            case 7:
                return EnglishCheckCameraActivity.runEnglishCheck(this.target);
            case 8:
                return EnglishCheckCameraActivity.onExampleGoToClick(this.target);
            // Selector 9 and any unlisted value close the example.
            default:
                return EnglishCheckCameraActivity.onExampleCloseClick(this.target);
        }
    }
}
