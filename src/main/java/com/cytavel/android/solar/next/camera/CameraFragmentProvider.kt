/*
 * Builds the camera pieces for CameraFragment through extension functions.
 * createCameraViewDelegate picks CameraX or Camera1 from the stored switch and device support. It
 * records the choice in OdinCameraStrategy, makes the view and wires it to a new
 * CameraEventObservable, then wraps the view in a CameraViewDelegate. At call time it reads the
 * fragment's cameraParameters and previewCallback. The other two functions build a parameter
 * wrapper chain and a PreviewCallback over the fragment's cameraParameters.
 */
package com.cytavel.android.solar.next.camera

import com.vallenix.android.solar.camera.CameraParameters
import com.vallenix.android.solar.camera.DeviceProfileUtils
import com.vallenix.android.solar.camera.camera1.Camera1Factory
import com.vallenix.android.solar.camera.camerax.CameraXFactory
import com.vallenix.android.solar.camera.camerax.CameraXView
import com.vallenix.android.solar.camera.delegate.CameraEventObservable
import com.vallenix.android.solar.camera.delegate.CameraViewDelegate
import com.vallenix.android.solar.camerainterface.ICameraFactory
import com.cytavel.android.solar.next.camera.datastore.CameraStore

internal fun CameraFragment.createCameraViewDelegate(): CameraViewDelegate {
    val strategy = OdinCameraStrategy()
    val context = requireContext()
    val factory: ICameraFactory
    // 开关打开且设备支持时使用 CameraX，否则使用 Camera1
    if (CameraStore.instance.isUseCameraX && OdinCameraStrategy.isCameraXSupported()) {
        // cachedCameraType is written in both branches, so after each call it names the factory
        // this delegate was built from.
        OdinCameraStrategy.cachedCameraType = "cameraX"
        factory = CameraXFactory()
    } else {
        OdinCameraStrategy.cachedCameraType = "camera1"
        factory = Camera1Factory()
    }
    val view = factory.createCameraView(context)
    val observable = CameraEventObservable()
    val delegate = CameraViewDelegate(view, observable, context)
    view.setCameraParameters(strategy.createCameraParameters())
    view.setDeviceProfile(DeviceProfileUtils.getInstance(context))
    view.setHandler(observable)
    view.setCameraDelegate(strategy.getCameraDelegate())
    delegate.setCameraParameters(cameraParameters)
    delegate.setPreviewCallback(previewCallback)
    (view as? CameraXView)?.let { cameraXView ->
        CameraXExperimentHelper.isPendingOpenWorkaroundEnabled()?.let {
            cameraXView.setEnablePendingOpenWorkaround(it)
        }
    }
    return delegate
}

internal fun CameraFragment.createPreviewSizeParameters(): BigPreviewSizeParametersWrapper {
    val profile = DeviceProfileUtils.getInstance(context)
    val parameters = CameraParameters(profile)
    val wrapper = LogCameraParametersWrapper(parameters)
    // Each wrapper wraps the one before, so BigPreviewSizeParametersWrapper is outermost and
    // CameraParameters innermost.
    val aspectWrapper = AspectCameraParametersWrapper(wrapper)
    return BigPreviewSizeParametersWrapper(aspectWrapper)
}

internal fun CameraFragment.createPreviewCallback(brightnessCallback: BrightnessCallback): PreviewCallback {
    // The trailing lambda always returns false.
    return PreviewCallback(brightnessCallback, cameraParameters) { false }
}
