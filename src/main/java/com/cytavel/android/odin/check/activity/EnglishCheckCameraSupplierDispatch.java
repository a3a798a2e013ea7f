/*
 * Supplies actions and objects for EnglishCheckCameraActivity through Function0, picked by the
 * selector fixed at construction. Selectors 0 and 1 fire the shutter through takePhoto, 2 and 3
 * show and hide the no permission tip, 4 logs a crop, and 5 and 6 build the camera fragment and
 * fetch the sensor service. Selector 7 runs the English check, and 8 and the default open and
 * close the example. Only 5 and 6 return an object, and all other selectors return Unit.
 */
package com.cytavel.android.odin.check.activity;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.View;

import com.cytavel.android.solar.next.camera.CameraEventHelper;
import com.cytavel.android.solar.next.camera.CameraFragment;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
            // Selectors 0 and 1 are the shutter actions of the two control bars, one for portrait
            // and one for landscape.
            case 0:
                this.target.getLogger().clickPhotoTake();
                takePhoto();
                return Unit.INSTANCE;
            case 1:
                this.target.getLogger().clickPhotoTake();
                takePhoto();
                return Unit.INSTANCE;
            case 2:
                this.target.setNoPermissionText(true);
                this.target.getBinding().groupTipNoPermission.setVisibility(View.VISIBLE);
                this.target.getLogger().eventPicPhotoPermissions();
                return Unit.INSTANCE;
            case 3:
                // The camera fragment is scheduled through EnglishCheckCameraRunnableDispatch
                // selector 2 on the UI handler 500 ms later, while the tip group is hidden at
                // once, so the fragment appears only after the tip is gone.
                CoreDelegateHelper.INSTANCE.getUIHandler().postDelayed(new EnglishCheckCameraRunnableDispatch(this.target, 2), 500);
                this.target.getBinding().groupTipNoPermission.setVisibility(View.GONE);
                return Unit.INSTANCE;
            case 4:
                this.target.getLogger().clickPhotoCrop();
                return Unit.INSTANCE;
            case 5:
                CameraFragment fragment = new CameraFragment();
                fragment.setCameraType(this.target.getCameraType());
                fragment.setImageCaptureCallback((bitmap, cameraImageData, continuation) ->
                        this.target.onImageCapture(bitmap, cameraImageData, continuation));
                fragment.setBrightnessCallback(isDark -> {
                    this.target.onBrightnessChange(isDark);
                    return Unit.INSTANCE;
                });
                // Flash availability goes through CheckPDFPreviewFunctionDispatch selector 2,
                // whose default branch casts its target to EnglishCheckCameraActivity and hides
                // the flash icon when the camera reports no flash.
                fragment.setFlashCallback(new CheckPDFPreviewFunctionDispatch(this.target, 2));
                return fragment;
            case 6:
                return (SensorManager) this.target.getSystemService(Context.SENSOR_SERVICE);
            case 7:
                this.target.doEnglishCheckLogic();
                return Unit.INSTANCE;
            case 8:
                // Opening the example restores the lower icons and sets the request permission
                // flag. Closing it in the default branch runs the permission check immediately
                // instead.
                this.target.goToExampleClicked();
                this.target.belowIconsVisible(true);
                this.target.getLogger().clickExampleFunction();
                this.target.setNeedRequestPermission(true);
                return Unit.INSTANCE;
            default:
                this.target.belowIconsVisible(true);
                this.target.getLogger().clickExampleClose();
                this.target.doCameraPermissionCheck();
                return Unit.INSTANCE;
        }
    }

    /**
     * Fires the shutter through the camera's event helper. If ensureEventHelper returns null,
     * nothing happens, although the caller has already logged the tap.
     */
    private void takePhoto() {
        CameraEventHelper eventHelper = this.target.getCamera().ensureEventHelper();
        if (eventHelper != null) {
            eventHelper.onTakePhotoClicked();
        }
    }
}
