/*
 * Connects a camera view (Camera1 or CameraX, behind CameraViewDelegate) to the CameraViewModel
 * state machine and the camera screen. The view reports errors, focus and flash support, captured
 * JPEG bytes and readiness through cameraEventHandler. Captured bytes are decoded off the main
 * thread. They either complete a pending preview request or are rotated, optionally recompressed
 * and handed to pictureCallback between PHOTO_TAKE_FINISHED and READY. Taps on the screen move the
 * state through FOCUSING and PHOTO_TAKING, and the init block reflects every state change in the
 * focus indicator and shutter button.
 */
package com.cytavel.android.solar.next.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.Camera
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.camera.core.ImageCaptureException
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.vallenix.android.solar.camera.camera1.CameraView
import com.vallenix.android.solar.camera.camera1.exception.CameraDisableBy360Exception
import com.vallenix.android.solar.camera.camera1.exception.CameraOccupiedException
import com.vallenix.android.solar.camera.camerax.CameraXView
import com.vallenix.android.solar.camera.camerax.exception.CameraXImageCaptureException
import com.vallenix.android.solar.camera.camerax.exception.CameraXStartFailException
import com.vallenix.android.solar.camera.camerax.exception.CameraXStatusObserverException
import com.vallenix.android.solar.camera.delegate.CameraViewDelegate
import com.vallenix.android.solar.camerainterface.PictureTransaction
import com.vallenix.android.solar.camerainterface.callback.ICameraEventHandler
import com.vallenix.android.solar.camerainterface.exception.NoPermissionException
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.camera.datastore.CameraStore
import com.cytavel.android.solar.next.camera.databinding.SolarNextCameraFragmentCameraBinding
import com.cytavel.android.solar.next.camera.monitor.CameraMonitorKLog
import com.cytavel.android.solar.next.camera.selector.ICameraPreviewCallback
import com.cytavel.android.solar.next.camera.selector.instance
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.CameraDeviceInfoDataStore
import com.cytavel.android.solar.next.frog.SolarFrogProxy
import com.bramenia.android.vgo.crashreport.CrashReportManager
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

class CameraEventHelper(
    activity: FragmentActivity,
    val camera: CameraViewDelegate,
    val cameraBinding: SolarNextCameraFragmentCameraBinding,
    val cameraController: CameraViewModel,
    val previewCallback: ICameraPreviewCallback,
    val pictureCallback: suspend (bitmap: Bitmap, imageData: CameraImageData) -> Unit,
    private val flashSupportCallback: (Boolean) -> Unit,
    private val readyCallback: () -> Unit,
    val cameraType: String,
    val cameraXEnabled: Boolean,
) {
    private val activity = activity as ComponentActivity
    /**
     * Start of a capture, used only for the logged duration; if the caller never sets it, the
     * duration is measured from 0.
     */
    var startTimeMillis: Long = 0L
    /**
     * Last tap area set by startFocusAt, with a radius of one eighth of the view width (1080 gives
     * 135).
     */
    var focusData: FocusData? = null
    /**
     * Gates startFocusAt; stays false until the view reports focus support through onFocusChanged.
     */
    private var autoFocusSupported: Boolean = false
    /**
     * When true, the next onPictureTaken result goes to previewCallback instead of the photo flow,
     * with no state change; it is cleared as soon as it is consumed.
     */
    var previewCaptureRequested = false

    val cameraEventHandler = object : ICameraEventHandler {
        // The first matching branch classifies the exception; the known-error degrade check, the
        // error code override, the observer toast and the log below run for every exception.
        override fun onError(ex: Exception) {
            if (ex is NoPermissionException) {
                CoreDelegateHelper.getUIUtils().toast("相机无权限, 请检查后重试")
                activity.finish()
            } else if (ex is CameraOccupiedException || ex is CameraDisableBy360Exception) {
                CameraErrorHandler.errorCodeVersion = "3"
                CoreDelegateHelper.getUIUtils().toast("相机被占用或无权限, 请检查后重试")
                activity.finish()
            } else if (ex is RuntimeException) {
                // A low-battery failure only shows a toast and closes; it does not trigger the
                // degrade that other runtime errors do.
                if (ex.message?.contains("low battery disabled") == true) {
                    CoreDelegateHelper.getUIUtils().toast("电量过低，请充电后重试")
                } else {
                    CoreDelegateHelper.getUIUtils().toast("相机启动异常，请稍后重试")
                    BlackScreenDegradeHelper.degradeToCameraX("runtimeException")
                }
                CameraErrorHandler.errorCodeVersion = "12"
                activity.finish()
            } else if (ex is CameraXStartFailException || ex is CameraXImageCaptureException || ex is ImageCaptureException) {
                CameraErrorHandler.errorCodeVersion = "2"
                // CameraX 启动失败时降级到 Camera1
                val cameraStore = CameraStore.instance
                // Degrades only while CameraX is selected, so a repeated CameraX failure on
                // Camera1 logs nothing more; unlike the branches above, the activity is left open.
                if (cameraStore.isUseCameraX) {
                    cameraStore.isUseCameraX = false
                    SolarFrogProxy().also {
                        it.extra("reason", "cameraXStartFail")
                        it.extra("enablePendingOpenWorkaround",
                            if (CameraXExperimentHelper.isPendingOpenWorkaroundEnabled() == true) "true" else "false")
                    }.log("/debug/camera/autoDegradeToCamera1")
                    cameraStore.blackScreenCount = 0
                }
            } else {
                // 未知异常，上报到 Crash
                CrashReportManager.post(ex)
            }

            // A null message always degrades, and a message degrades if it contains any entry of
            // knownErrors as a substring.
            val exMessage = ex.message
            if (exMessage != null) {
                if (CameraErrorHandler.knownErrors.any(exMessage::contains)) {
                    BlackScreenDegradeHelper.degradeToCameraX("camera1Error")
                }
            } else {
                BlackScreenDegradeHelper.degradeToCameraX("camera1Error")
            }

            // Runs after the branches above, so this code replaces whatever they set before it is
            // logged.
            if (exMessage?.contains("CameraInitPreviewError") == true) {
                CameraErrorHandler.errorCodeVersion = "4"
            }

            if (ex is CameraXStatusObserverException && exMessage != null) {
                // errorCount holds the hash of the last activity that showed an observer toast, so
                // each activity instance shows at most one.
                val activityHash = activity.hashCode()
                if (CameraErrorHandler.errorCount != activityHash) {
                    CameraErrorHandler.errorCount = activityHash

                    // For example, "camera observer failed  5" yields 5; a message without that
                    // pattern or a non-numeric group yields -1, which matches no branch and shows
                    // no toast.
                    val errorCode = Regex("camera observer failed\\s+(\\d+)")
                        .find(exMessage)
                        ?.groupValues
                        ?.get(1)
                        ?.toIntOrNull()
                        ?: -1

                    when (errorCode) {
                        1 -> {
                            CoreDelegateHelper.getUIUtils().toast("相机被其他应用占用，请稍后重试")
                        }
                        2 -> {
                            CoreDelegateHelper.getUIUtils().toast("相机被其他应用占用，请稍后重试")
                        }
                        3 -> {
                            CoreDelegateHelper.getUIUtils().toast("相机遇到可恢复错误，正在尝试恢复...")
                        }
                        4 -> {
                            CoreDelegateHelper.getUIUtils().toast("相机配置失败，请稍后重试")
                        }
                        5 -> {
                            CoreDelegateHelper.getUIUtils().toast("相机被系统禁用，请检查设备设置")
                        }
                        6 -> {
                            CoreDelegateHelper.getUIUtils().toast("相机发生致命错误，请重启设备后重试")
                        }
                    }
                }
            }
            // errorCodeVersion is shared state, so an exception that sets no code is logged with
            // the code left by an earlier error.
            CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID)
                .extra("errorMessage", ex.message)
                .extra("cameraUsedResolution", CameraDeviceInfoDataStore.cameraUsedResolution.toString())
                .extra("location", "CameraEventHelper")
                .extra("exception", ex.javaClass.name)
                .extra("errorStack", ex.stackTraceToString())
                .extra("cameraType", OdinCameraStrategy.getCameraType())
                .extra("cameraErrorType", CameraErrorHandler.errorCodeVersion)
                .log("/debug/camera/cameraCrashHappen")
            L.logError("CameraErrorHandler", "onCameraError: ${ex.message}", ex)
        }

        override fun onFocusChanged(supported: Boolean) {
            // Kept both in the shared device store and locally, where it gates startFocusAt.
            CameraDeviceInfoDataStore.isAutoFocusSupport = supported
            autoFocusSupported = supported
        }

        override fun onPictureTaken(
            context: Context,
            data: ByteArray,
            xact: PictureTransaction,
        ) {
            // Decoding runs off the main thread. If it throws, the error is logged and the state
            // still moves through PHOTO_TAKE_FINISHED back to READY, with no image.
            CoroutineScope(Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
                L.logError("CameraEventHelper", "onImageCapture error: ${throwable.message}", throwable)
                // The handler runs on the failing worker thread, so the state updates are posted
                // to Main.
                CoroutineScope(Dispatchers.Main).launch {
                    cameraController.stateHolder.updateState(CameraState.PHOTO_TAKE_FINISHED)
                    cameraController.stateHolder.updateState(CameraState.READY)
                }
            }).launch {
                val maxSize = 1600
                val bitmap = CameraUtils.decodeSampledBitmap(maxSize, data)

                if (previewCaptureRequested) {
                    previewCaptureRequested = false
                    // getTransactionRotation(null) is the display orientation, so only the
                    // difference is applied. A CameraX rotation of 270 with a display orientation
                    // of 90 gives 180, and equal values leave the bitmap as decoded.
                    val previewRot = getTransactionRotation(xact)
                    val delta = previewRot - getTransactionRotation(null)
                    val previewBmp = if (delta != 0) CameraUtils.rotateBitmap(bitmap, delta.toFloat()) else bitmap
                    previewCallback.completePending(previewBmp)
                    return@launch
                }

                // A child of the outer launch, so its failures reach the same exception handler
                // and reset the state to READY.
                launch {
                    val rotation = getTransactionRotation(xact)

                    monitor.frogLogger
                        .extra("duration", (System.currentTimeMillis() - startTimeMillis).toString())
                        .extra("type", cameraType)
                        .extra("appMemorySize", CoreDelegateHelper.getDeviceConfig().getCurrentMemoryPss(CoreDelegateHelper.getApplication().instance).toString())
                        .extra("imageSize", "${bitmap.width} x ${bitmap.height}")
                        .extra("needCompressImage", needCompressImage.value.toString())
                        .extra("takePhotoType", (instance.previewPickData?.takePhotoType).toString())
                        .log("/monitor/camera/onTakePictureFinish")

                    // Re-encodes as JPEG (quality 50 below Android O, 90 from O on) and decodes
                    // again with the same size limit; otherwise the first decode is used as is.
                    val processed = if (needCompressImage.value) {
                        ByteArrayOutputStream().use { baos ->
                            val quality = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) 50 else 90
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                            CameraUtils.decodeSampledBitmap(maxSize, baos.toByteArray())
                        }
                    } else bitmap

                    // The full rotation is applied here, unlike the difference used for preview
                    // captures.
                    val rotated = CameraUtils.rotateBitmap(processed, rotation.toFloat())

                    // The order matters: PHOTO_TAKE_FINISHED, then the suspending callback on
                    // Main, then READY, so READY is only set after the callback returns.
                    withContext(Dispatchers.Main) {
                        cameraController.stateHolder.updateState(CameraState.PHOTO_TAKE_FINISHED)
                        pictureCallback(rotated, CameraImageData())
                        cameraController.stateHolder.updateState(CameraState.READY)
                    }
                }
            }
        }

        override fun onFlashChanged(supported: Boolean) {
            CameraDeviceInfoDataStore.isSupportCameraFlash = supported
            flashSupportCallback(supported)
        }

        override fun onFocusResult(success: Boolean) {
            cameraController.onFocusResult(success)
        }

        override fun onCameraReady() {
            // The state becomes READY before readyCallback runs, so the callback already sees it.
            cameraController.stateHolder.updateState(CameraState.READY)

            readyCallback()
        }
    }

    /**
     * Only starts the capture. The result comes back asynchronously through onPictureTaken, and
     * this method changes no state.
     */
    fun takePicture() {
        val xact = PictureTransaction().apply {
            // A rotation of -1 makes getTransactionRotation fall back to the display orientation
            // unless the camera view fills in a value; only raw bytes are requested because
            // onPictureTaken decodes them itself.
            rotation = -1
            needBitmap = false
            needByteArray = true
            mirrorFrontCamera = false
        }
        camera.cameraView.takePicture(xact)
    }

    fun startFocusAt(x: Float, y: Float, width: Int, height: Int) {
        if (!autoFocusSupported) return
        focusData = FocusData(x.toInt(), y.toInt(), width, height, width / 8)
        // The 5-second timeout is posted only when the state machine accepts FOCUSING; a rejected
        // transition leaves focusData updated but schedules nothing.
        if (cameraController.stateHolder.updateState(CameraState.FOCUSING)) {
            // 对焦超时处理
            CoreDelegateHelper.getUIHandler().postDelayed(cameraController.focusTimeoutTask, 5000L)
        }
    }

    data class FocusData(val x: Int, val y: Int, val width: Int, val height: Int, val radius: Int) {
        /**
         * Maps the tap to a Camera1 focus area in the -1000..1000 space, using a box one third of
         * the view size clamped inside the view. The box is rotated 90 degrees, so x is scaled by
         * height and y by width. Example: width 1080, height 1920 and a tap at (540, 960) give the
         * box (360, 640, 720, 1280), rotated to (640, 360, 1280, 720), which maps with integer
         * division to (-334, -334, 333, 333).
         */
        fun toFocusArea(): Rect {
            val sizeW = this.width / 3
            val sizeH = this.height / 3
            val x0 = x.coerceIn(sizeW / 2, width - sizeW / 2)
            val y0 = y.coerceIn(sizeH / 2, height - sizeH / 2)
            val rect = Rect(
                x0 - sizeW / 2, y0 - sizeH / 2,
                x0 - sizeW / 2 + sizeW,
                y0 - sizeH / 2 + sizeH
            )
            val realRect = Rect(rect.top, width - rect.right, rect.bottom, width - rect.left)
            return Rect().also {
                it.set(
                    (realRect.left * 2000 / height - 1000).coerceIn(-1000, 1000),
                    (realRect.top * 2000 / width - 1000).coerceIn(-1000, 1000),
                    (realRect.right * 2000 / height - 1000).coerceIn(-1000, 1000),
                    (realRect.bottom * 2000 / width - 1000).coerceIn(-1000, 1000),
                )
            }
        }
    }

    /**
     * Supplies the logger for the capture-finished event in onPictureTaken.
     */
    val monitor = CameraMonitorKLog()
    /**
     * Read once on the first capture that needs it; a missing config entry means compression is
     * on.
     */
    private val needCompressImage = lazy {
        CoreDelegateHelper.orionHelper.get("solar.android.need.compress.image", OrionBooleanData::class.java)?.enabled ?: true
    }

    init {
        // Bound to the activity lifecycle. The shutter is disabled only while FOCUSING, and each
        // emission also goes to a new CameraEventCallback.
        cameraController.stateHolder.stateLiveData.observe(activity) { state ->
            cameraBinding.ivFocusing.isVisible = state == CameraState.FOCUSING
            cameraBinding.btnTakePicture.isEnabled = state != CameraState.FOCUSING
            CameraEventCallback(this, 0).invoke(state)
        }
    }

    /**
     * 点击拍照按钮，对焦结束后拍照或者直接拍照
     */
    fun onTakePhotoClicked() {
        // updateState returns whether the transition was accepted; an accepted PHOTO_TAKING resets
        // the stuck-tap counter.
        if (cameraController.stateHolder.updateState(CameraState.PHOTO_TAKING)) {
            cameraController.retryCount = 0
        } else {
            val state = cameraController.stateHolder.state
            if (state == CameraState.FOCUSING) {
                // A tap during focusing is deferred to takePhotoAfterDelay; a new tap replaces the
                // stored job reference.
                cameraController.takePhotoJob = cameraController.viewModelScope.launch {
                    cameraController.takePhotoAfterDelay()
                }
            } else if (state == CameraState.PHOTO_TAKING) {
                // Counts taps while a capture is still running. The second tap logs a stuck
                // report, and every later tap logs again with the higher count.
                cameraController.retryCount++
                if (cameraController.retryCount >= 2) {
                    SolarFrogProxy().also {
                        it.extra("clickCount", cameraController.retryCount.toString())
                    }.log("/debug/camera/photoTakingStuckDetected")
                }
            }
        }
    }

    fun getTransactionRotation(xact: PictureTransaction?): Int =
        when {
            // Only CameraXView rotations are trusted. A null transaction, a negative rotation or
            // any other view uses the display orientation; otherwise a CameraX rotation of 450
            // becomes 90.
            xact == null || xact.rotation < 0 || camera.cameraView.getName() != "CameraXView" -> camera.cameraView.getDisplayOrientation()
            else                           -> xact.rotation % 360
        }

    fun setTorchEnabled(enabled: Boolean) {
        if (enabled) {
            // The Camera1 flash mode constants are passed to the delegate whichever view is
            // active.
            camera.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
        } else {
            camera.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
        }
    }

    fun setFocusMode(mode: CameraFocusMode) {
        val view = camera.cameraView
        when (view) {
            is CameraView -> {
                try {
                    // Camera1 settings are changed by reading the parameters, editing them and
                    // writing them back; any failure is only logged.
                    val params = view.params
                    when (mode) {
                        CameraFocusMode.AUTO_FOCUS_MODE     -> params?.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                        CameraFocusMode.CONTINUE_FOCUS_MODE -> {
                            // Continuous focus is applied only if the device lists it; if not, the
                            // parameters are written back with the focus mode unchanged.
                            params?.supportedFocusModes?.firstOrNull {
                                it == Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                            }?.let {
                                params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                            }
                        }
                    }
                    view.params = params
                } catch (e: Exception) {
                    L.logError("CameraEventHelper", "setFocusMode error: ${e.message}", e)
                }
            }

            is CameraXView -> {
                when (mode) {
                    CameraFocusMode.AUTO_FOCUS_MODE -> { /* CameraX 无需处理 */
                    }

                    CameraFocusMode.CONTINUE_FOCUS_MODE -> {
                        // Cancels the current focus and metering action, which returns CameraX to
                        // its default focus behaviour; the auto mode needs no call, and views of
                        // any other type are ignored.
                        view.camera?.cameraControl?.cancelFocusAndMetering()
                    }
                }
            }
        }
    }
}

/**
 * Delivers a bitmap taken from the preview as the photo: rotated like a capture with [xact]
 * (null: the display orientation), then handed to the picture callback on the main thread.
 * forceFinish first moves the state to PHOTO_TAKE_FINISHED; the state ends at READY.
 */
internal suspend fun afterGetBitmapTask(
    helper: CameraEventHelper,
    xact: PictureTransaction?,
    bitmap: Bitmap,
    forceFinish: Boolean,
) {
    // The rotation runs on the caller's dispatcher, and only the callback and state updates switch
    // to Main; no recompression is done here, unlike in onPictureTaken.
    val rotated = CameraUtils.rotateBitmap(bitmap, helper.getTransactionRotation(xact).toFloat())
    withContext(Dispatchers.Main) {
        // Without forceFinish, the state goes straight to READY from whatever it was.
        if (forceFinish) {
            helper.cameraController.stateHolder.updateState(CameraState.PHOTO_TAKE_FINISHED)
        }
        helper.pictureCallback(rotated, CameraImageData())
        helper.cameraController.stateHolder.updateState(CameraState.READY)
    }
}
