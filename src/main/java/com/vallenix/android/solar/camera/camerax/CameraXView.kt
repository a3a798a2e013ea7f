/*
 * Shows a CameraX preview inside a FrameLayout and drives it through the ICameraView calls.
 * onResume gets the process camera provider asynchronously and binds preview, capture and analysis
 * use cases; onPause unbinds them all. After binding, camera state updates go to onCameraState,
 * which reports readiness or errors and may rebind once. The analyzer captures the preview
 * callback and delegate when it is created, so both must be set before onResume to take effect.
 * Focus, torch and capture calls all go through the bound camera, and each does nothing while none
 * is bound.
 */
package com.vallenix.android.solar.camera.camerax

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.hardware.Camera.Parameters
import android.widget.FrameLayout
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.vallenix.android.solar.camera.camerax.exception.CameraXImageCaptureException
import com.vallenix.android.solar.camera.camerax.exception.CameraXStartFailException
import com.vallenix.android.solar.camera.camerax.exception.CameraXStatusObserverException
import com.vallenix.android.solar.camerainterface.CameraDelegate
import com.vallenix.android.solar.camerainterface.DeviceProfile
import com.vallenix.android.solar.camerainterface.ICameraParameters
import com.vallenix.android.solar.camerainterface.ICameraView
import com.vallenix.android.solar.camerainterface.PictureTransaction
import com.vallenix.android.solar.camerainterface.callback.ICameraEventHandler
import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback
import com.vallenix.android.solar.log.L
import java.util.concurrent.Executors

/**
 * CameraX camera view: binds preview, capture and frame analysis of the back camera to the
 * hosting activity's lifecycle between onResume and onPause. As with the Camera1 view,
 * cancelAutoFocus cancels a running focus and startAutoFocus focuses on the preview area. Errors reach
 * the handler as CameraX exceptions; camera state errors carry "camera observer failed <code>"
 * with CameraState error codes 1..6.
 */
@SuppressLint("ViewConstructor")
class CameraXView(context: Context) : FrameLayout(context), ICameraView {
    /**
     * Added in init as a full-size child. Its surfaceProvider feeds the Preview use case.
     */
    private val previewView = PreviewView(context)
    /**
     * One thread, so frames are analyzed one at a time, off the main thread.
     */
    private val analyzeExecutor = Executors.newSingleThreadExecutor()
    /**
     * Stays null until the provider future completes; bindUseCases returns early before then.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null
    private var eventHandler: ICameraEventHandler? = null
    private var cameraDelegate: CameraDelegate? = null
    private var previewCallback: IPreviewCallback? = null
    private var deviceProfile: DeviceProfile? = null
    private var cameraParameters: ICameraParameters? = null
    private var enablePendingOpenWorkaround = false
    /**
     * Nothing here clears this flag, so the PENDING_OPEN rebind happens at most once for the life
     * of this view.
     */
    private var pendingOpenRetried = false
    /**
     * Held in the -1000..1000 space. Null means focus on the centre.
     */
    private var focusArea: Rect? = null

    /**
     * Null while unbound, so callers must check it.
     */
    var camera: Camera? = null
        private set

    init {
        addView(previewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * When set, a camera that stays in PENDING_OPEN is bound once more.
     */
    fun setEnablePendingOpenWorkaround(enabled: Boolean) {
        enablePendingOpenWorkaround = enabled
    }

    override fun getName(): String = "CameraXView"

    private fun bindCamera() {
        // The listener runs on the main executor, so binding and the state observer run on the
        // main thread. Any failure, including one from future.get, is reported as
        // CameraXStartFailException.
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            try {
                cameraProvider = future.get()
                bindUseCases()
            } catch (e: Exception) {
                eventHandler?.onError(CameraXStartFailException("CameraX start failed", e))
            }
        }, ContextCompat.getMainExecutor(context))
    }

    private fun bindUseCases() {
        val provider = cameraProvider ?: return
        // If the provider is unset or the context is not a LifecycleOwner, this returns silently:
        // nothing is bound and no error is reported.
        val owner = context as? LifecycleOwner ?: return
        // Unbinding first makes a repeated bind replace the earlier use cases instead of adding to
        // them.
        provider.unbindAll()
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        val capture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
        analysis.setAnalyzer(analyzeExecutor, YUVPreviewAnalyzer(previewCallback, cameraDelegate) {
            L.error("CameraXView", "analyze preview failed")
        })
        imageCapture = capture
        val bound = provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture, analysis)
        camera = bound
        // Clearing old observers first stops a rebind from delivering each state twice.
        bound.cameraInfo.cameraState.removeObservers(owner)
        bound.cameraInfo.cameraState.observe(owner) { state -> onCameraState(state) }
        eventHandler?.onFlashChanged(bound.cameraInfo.hasFlashUnit())
        // Focus support is reported as true on every bind.
        eventHandler?.onFocusChanged(true)
    }

    private fun onCameraState(state: CameraState) {
        val error = state.error
        // An error state is reported and then returns before the type is looked at, so it never
        // also signals ready.
        if (error != null) {
            eventHandler?.onError(CameraXStatusObserverException("camera observer failed ${error.code}", error.cause))
            return
        }
        when (state.type) {
            CameraState.Type.OPEN -> eventHandler?.onCameraReady()
            // Retries only when the workaround is on and has not run yet. It logs an event through
            // the delegate, then rebinds all use cases.
            CameraState.Type.PENDING_OPEN -> if (enablePendingOpenWorkaround && !pendingOpenRetried) {
                pendingOpenRetried = true
                cameraDelegate?.sendEvent("CameraXView/event/pendingOpenRebind", null)
                bindUseCases()
            }
            else -> {}
        }
    }

    override fun takePicture(transaction: PictureTransaction?) {
        val capture = imageCapture ?: return
        // A null transaction is replaced by a default one so that the rotation can still be
        // recorded.
        val xact = transaction ?: PictureTransaction()
        capture.takePicture(ContextCompat.getMainExecutor(context), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                // Copies the first plane's bytes into a new array, so the data stays valid after
                // the image is closed.
                val buffer = image.planes[0].buffer
                val data = ByteArray(buffer.remaining())
                buffer.get(data)
                // Replaces any rotation the caller set, including the default -1, with the
                // camera's reported value.
                xact.rotation = image.imageInfo.rotationDegrees
                image.close()
                eventHandler?.onPictureTaken(context, data, xact)
            }

            override fun onError(exception: ImageCaptureException) {
                eventHandler?.onError(CameraXImageCaptureException("CameraX take picture failed", exception))
            }
        })
    }

    private fun unbindCamera() {
        cameraProvider?.unbindAll()
        // Clearing these fields turns later focus, torch and capture calls into no-ops until the
        // next bind.
        camera = null
        imageCapture = null
    }

    override fun cancelAutoFocus() {
        camera?.cameraControl?.cancelFocusAndMetering()
    }

    /**
     * Focuses on the area last set by setPreviewArea (the centre if none); the result is
     * reported through onFocusResult.
     */
    override fun startAutoFocus() {
        val control = camera?.cameraControl ?: return
        // With no area set, Rect(0, 0, 0, 0) has centre (0, 0), which maps to (0.5, 0.5), the
        // middle of the 1x1 surface.
        val rect = focusArea ?: Rect(0, 0, 0, 0)
        // Maps -1000..1000 onto 0..1. For example, a rect centred at (500, -1000) gives the point
        // (0.75, 0).
        val point = SurfaceOrientedMeteringPointFactory(1f, 1f)
            .createPoint((rect.centerX() + 1000) / 2000f, (rect.centerY() + 1000) / 2000f)
        val future = control.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
        future.addListener({
            // A failed or interrupted future is reported as an unsuccessful focus, not as an
            // error.
            val success = try { future.get().isFocusSuccessful } catch (e: Exception) { false }
            eventHandler?.onFocusResult(success)
        }, ContextCompat.getMainExecutor(context))
    }

    override fun setHandler(handler: ICameraEventHandler) {
        eventHandler = handler
    }

    override fun setCameraDelegate(cameraDelegate: CameraDelegate) {
        this.cameraDelegate = cameraDelegate
    }

    override fun setPreviewCallback(previewCallback: IPreviewCallback?) {
        this.previewCallback = previewCallback
    }

    override fun onPause() {
        unbindCamera()
    }

    override fun onResume() {
        bindCamera()
    }

    override fun setDeviceProfile(deviceProfile: DeviceProfile) {
        this.deviceProfile = deviceProfile
    }

    override fun setCameraParameters(cameraParameters: ICameraParameters) {
        this.cameraParameters = cameraParameters
    }

    override fun setFlashMode(flashMode: String) {
        // Only the torch mode turns the torch on. Any other mode string, such as on or auto, turns
        // it off.
        camera?.cameraControl?.enableTorch(flashMode == Parameters.FLASH_MODE_TORCH)
    }

    /**
     * rect is in the camera's -1000..1000 space, as for Camera1; its centre becomes the metering
     * point of the next focus.
     */
    override fun setPreviewArea(rect: Rect) {
        focusArea = rect
    }

    /**
     * Falls back to 90 while no camera is bound.
     */
    override fun getDisplayOrientation(): Int = camera?.cameraInfo?.sensorRotationDegrees ?: 90
}
