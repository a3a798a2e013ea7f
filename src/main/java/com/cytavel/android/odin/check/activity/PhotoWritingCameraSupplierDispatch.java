/*
 * Supplies actions and objects for PhotoWritingCameraActivity through Function0, picked by the
 * selector fixed at construction. Selectors 0 and 1 log and fire the shutter, 2 runs the writing
 * logic, 3 logs a crop, and 4 and 5 open and close the example. Selectors 6 and 7 build the camera
 * fragment and fetch the sensor service, 8 and 9 restore the lower icons, 10 shows the no
 * permission tip, and any other value hides it. Most of the logging passes the current writing
 * type's frog name, so that LiveData must hold a value.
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
                this.target.getLogger().clickPhotoTake(this.target.getViewModel().getWritingType().getValue().getFrogName());
                takePhoto();
                return Unit.INSTANCE;
            case 1:
                this.target.getLogger().clickPhotoTake(this.target.getViewModel().getWritingType().getValue().getFrogName());
                takePhoto();
                return Unit.INSTANCE;
            case 2:
                this.target.doWritingLogic();
                return Unit.INSTANCE;
            case 3:
                this.target.getLogger().clickPhotoCrop(this.target.getViewModel().getWritingType().getValue().getFrogName());
                return Unit.INSTANCE;
            case 4:
                // Opening the example passes the writing type itself rather than its frog name,
                // restores the lower icons, and sets the request permission flag. Closing it in
                // selector 5 runs the permission check right away instead.
                this.target.goToExampleClicked(this.target.getViewModel().getWritingType().getValue());
                this.target.belowIconsVisible(true);
                this.target.getLogger().clickExampleFunction(this.target.getViewModel().getWritingType().getValue().getFrogName());
                this.target.setNeedRequestPermission(true);
                return Unit.INSTANCE;
            case 5:
                this.target.belowIconsVisible(true);
                this.target.getLogger().clickExampleClose(this.target.getViewModel().getWritingType().getValue().getFrogName());
                this.target.doCameraPermissionCheck();
                return Unit.INSTANCE;
            case 6:
                // The camera type here is the literal "photoWriting" rather than a value read from
                // the activity. The flash callback is an inline lambda that hides the flash icon
                // only when the camera reports no flash.
                CameraFragment fragment = new CameraFragment();
                fragment.setCameraType("photoWriting");
                fragment.setImageCaptureCallback((bitmap, data, continuation) ->
                        this.target.onImageCapture(bitmap, data, continuation));
                fragment.setBrightnessCallback(isDark -> {
                    this.target.onBrightnessChange(isDark);
                    return Unit.INSTANCE;
                });
                fragment.setFlashCallback(hasFlash -> {
                    if (!hasFlash) {
                        this.target.getBinding().ivFlash.setVisibility(View.GONE);
                    }
                    return Unit.INSTANCE;
                });
                return fragment;
            case 7:
                return (SensorManager) this.target.getSystemService(Context.SENSOR_SERVICE);
            // Selectors 8 and 9 both cancel the word count dialog, one for each of its two
            // variants (portrait and landscape).
            case 8:
                this.target.belowIconsVisible(true);
                return Unit.INSTANCE;
            case 9:
                this.target.belowIconsVisible(true);
                return Unit.INSTANCE;
            case 10:
                this.target.setNoPermissionText(true);
                this.target.getBinding().groupTipNoPermission.setVisibility(View.VISIBLE);
                this.target.getLogger().eventPicPhotoPermissions(this.target.getViewModel().getWritingType().getValue().getFrogName());
                return Unit.INSTANCE;
            default:
                // PhotoWritingCameraRunnableDispatch selector 2 is posted to the UI handler with a
                // 500 ms delay to show the camera fragment, while the tip group is hidden at once,
                // so the fragment appears after the tip is gone.
                CoreDelegateHelper.INSTANCE.getUiHandler().postDelayed(new PhotoWritingCameraRunnableDispatch(this.target, 2), 500);
                this.target.getBinding().groupTipNoPermission.setVisibility(View.GONE);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fires the shutter only if ensureEventHelper returns a helper. Otherwise the tap has already
     * been logged but no photo is taken.
     */
    private void takePhoto() {
        CameraEventHelper eventHelper = this.target.getCamera().ensureEventHelper();
        if (eventHelper != null) {
            eventHelper.onTakePhotoClicked();
        }
    }
}
