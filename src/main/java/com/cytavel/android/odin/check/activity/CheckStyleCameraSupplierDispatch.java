package com.cytavel.android.odin.check.activity;

import android.content.Context;
import android.hardware.SensorManager;

import com.cytavel.android.solar.next.camera.CameraEventHelper;
import com.cytavel.android.solar.next.camera.CameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheckStyleCameraSupplierDispatch implements Function0 {
    public final int selector;
    public final CheckStyleCameraActivity target;

    public CheckStyleCameraSupplierDispatch(CheckStyleCameraActivity checkStyleCameraActivity, int selector) {
        this.selector = selector;
        this.target = checkStyleCameraActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                target.getLogger().clickPhotoButton();
                // When ensureEventHelper returns null, the photo button is still logged but no
                // photo is taken.
                CameraEventHelper eventHelper = target.getCamera().ensureEventHelper();
                if (eventHelper != null) {
                    eventHelper.onTakePhotoClicked();
                }
                return Unit.INSTANCE;
            case 1:
                CameraFragment fragment = new CameraFragment();
                fragment.setCameraType(target.getCameraType());
                fragment.setImageCaptureCallback((bitmap, imageData, continuation) ->
                        target.onImageCapture(bitmap, imageData, continuation));
                fragment.setBrightnessCallback(isDark -> {
                    target.onBrightnessChange(isDark);
                    return Unit.INSTANCE;
                });
                fragment.setFlashCallback(new CheckStyleCameraFunctionDispatch(target, 0));
                return fragment;
            case 2:
                return (SensorManager) target.getSystemService(Context.SENSOR_SERVICE);
            default:
                target.showCameraFragment();
                return Unit.INSTANCE;
        }
    }
}
