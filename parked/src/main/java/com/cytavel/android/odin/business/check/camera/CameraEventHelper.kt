/*
 * Connects a camera view delegate to a camera view model. User actions such as taking a photo or
 * tapping to focus go to the view model first, and the helper's observer of the view model's
 * cameraState then makes the matching camera calls and plays the focus and shutter animations. A
 * capture first tries a preview frame from previewCallback and falls back to a full camera
 * picture; both routes end in afterGetBitmap, which rotates and logs the image and then delivers
 * it on the main thread. The camera event handler records autofocus and flash support both on the
 * helper and in DeviceInfoDataStore.
 */
package com.cytavel.android.odin.business.check.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.Camera
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import com.vallenix.android.solar.camera.camera1.CameraView
import com.vallenix.android.solar.camera.delegate.CameraViewDelegate
import com.vallenix.android.solar.camerainterface.PictureTransaction
import com.vallenix.android.solar.camerainterface.callback.ICameraEventHandler
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.business.check.camera.util.CameraUtils
import com.cytavel.android.odin.business.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.databinding.FragmentCameraBinding
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.monitor.CheckMonitorKLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraEventHelper(
    private val context: ComponentActivity,
    private val camera: CameraViewDelegate,
    private val cameraBinding: FragmentCameraBinding,
    private val cameraController: CameraViewModel,
    private val previewCallback: PreviewCallback,
    private val onImageCapture: suspend (bitmap: Bitmap) -> Unit,
    private val onFlashEnable: (enable: Boolean) -> Unit,
    private val onCameraReady: () -> Unit,
    private val cameraType: String
) {
    /**
     * Pending tap-to-focus request. doFocus sets it, the FOCUSING state reads it, and
     * showFocusAnimation clears it, so each tap is used at most once.
     */
    private var lastFocus: FocusData? = null

    /**
     * Stays false until the event handler reports support, and until then doFocus ignores every
     * tap.
     */
    var isAutoFocusSupport: Boolean = false
        private set

    var isSupportFlash: Boolean = false
        private set

    /**
     * Callbacks on this handler update the support flags and forward camera events to the view
     * model and to the constructor callbacks.
     */
    val cameraEventHandler: ICameraEventHandler = createCameraEventHandler()

    /**
     * Set in takePictureInternal and read in afterGetBitmap to log how long a capture took,
     * whichever route produced the bitmap.
     */
    private var startTakePictureTime: Long = 0L

    private val monitor = CheckMonitorKLog()

    init {
        initViewModelObserver()
    }

    /**
     * The input bitmap is recycled once it has been rotated, so callers must not use it
     * afterwards. The preview route gets a fresh IO scope by default; onImageCapture passes its
     * own scope, so failures here reach that scope's exception handler.
     */
    private fun afterGetBitmap(bitmap: Bitmap, scope: CoroutineScope = CoroutineScope(Dispatchers.IO)): Job = scope.launch {
        val result = CameraUtils.rotateBitmapDegree90(bitmap)
        bitmap.recycle()
        monitor.logger
            .extra("duration", getPassedMillisecondTime(startTakePictureTime))
            .extra("type", cameraType)
            .extra("appStorageSize", DeviceInfoDataStore.appStorageSize.toString())
            .extra(
                "appMemorySize",
                CoreDelegateHelper.deviceConfig.getCurrentMemoryPss(OdinApplication.getInstance()).toString()
            )
            .log("/monitor/camera/onTakePictureFinish")
        // The order matters: the photo is marked finished, then the suspend consumer runs to
        // completion, and only then is the camera reported ready again.
        withContext(Dispatchers.Main) {
            cameraController.takePhotoFinished()
            onImageCapture.invoke(result)
            cameraController.onCameraReady()
        }
    }

    private fun createCameraEventHandler() = object : ICameraEventHandler {
        override fun onAutoFocused(focused: Boolean) {
            cameraController.onAutoFocused(focused)
        }

        // The value is stored persistently and also on the helper; doFocus depends on the helper's
        // flag.
        override fun onAutoFocusSupportUpdate(supported: Boolean) {
            DeviceInfoDataStore.setAutoFocusSupport(supported)
            isAutoFocusSupport = supported
        }

        override fun onCrashHappened(e: Exception) {
            CameraErrorHandler.onCameraError(e, context)
        }

        override fun onCameraReady() {
            cameraController.onCameraReady()
            this@CameraEventHelper.onCameraReady()
        }

        // The flash toggle is shown or hidden through onFlashEnable using the same reported
        // support value.
        override fun onFlashSupportUpdate(supported: Boolean) {
            isSupportFlash = supported
            DeviceInfoDataStore.setSupportCameraFlash(supported)
            onFlashEnable(supported)
        }

        // Decodes the captured bytes off the main thread and then hands them to afterGetBitmap. If
        // decoding or processing throws, the handler below resets the view model so the UI does
        // not stay in the taking state.
        override fun onImageCapture(
            context: Context,
            data: ByteArray,
            xact: PictureTransaction
        ) {
            // This handler covers decoding and afterGetBitmap, which launches in this scope.
            CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                L.d("CameraEventHelper", "onImageCapture error: ${throwable.message}", throwable)
                // Follows the same finished-then-ready order as the success path, but no image is
                // delivered.
                CoroutineScope(Dispatchers.Main).launch {
                    cameraController.takePhotoFinished()
                    cameraController.onCameraReady()
                }
            }).launch {
                val bitmap = CameraUtils.byteArrayToBitmap(data, 1280)
                afterGetBitmap(bitmap, this)
            }
        }
    }

    private fun doCameraTakePhoto() {
        camera.takePicture(PictureTransaction().apply {
            withSound = false
            withRotation = true
            withCameraPreview = false
        })
    }

    private fun initViewModelObserver() {
        // The activity is the lifecycle owner here. LiveData replays the latest state whenever the
        // observer becomes active again, so a FOCUSING state can arrive a second time with no
        // pending tap.
        cameraController.cameraState.observe(context) {
            when (it) {
                CameraState.READY -> {
                    camera.cancelFocus()
                    setFocusMode(autoFocus = false)
                }
                CameraState.PHOTO_TAKING -> takePictureInternal()
                CameraState.FOCUS_FINISHED -> showFocusFinishAnimation()
                CameraState.FOCUSING -> {
                    // If no tap is pending, for example because the state was replayed, this
                    // branch does nothing.
                    val focus = lastFocus ?: return@observe
                    // Auto mode is set before the focus area is set and focusing starts. READY
                    // later restores continuous mode.
                    setFocusMode(autoFocus = true)
                    showFocusAnimation(focus)
                    camera.setFocusArea(focus.toFocusRect())
                    camera.startFocus()
                }
                else -> {
                }
            }
        }
    }

    @SuppressLint("UseKtx")
    private fun setFocusMode(autoFocus: Boolean) {
        try {
            val cameraView = camera.cameraView as CameraView
            val parameter = cameraView.params!!
            val supportedFocusModes = parameter.supportedFocusModes
            when {
                autoFocus -> parameter.focusMode = android.hardware.Camera.Parameters.FOCUS_MODE_AUTO
                supportedFocusModes.contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) -> {
                    parameter.focusMode = android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                }
            }
            cameraView.params = parameter
        } catch (e: Exception) {
            L.d("CameraEventHelper", "setFocusMode error: ${e.message}", e)
        }
    }

    private fun showFocusAnimation(focus: FocusData) {
        // The request is cleared here so a later FOCUSING state cannot replay the same tap.
        lastFocus = null
        cameraBinding.focusView.apply {
            setCircleX(focus.x)
            setCircleY(focus.y)
            setRadius(focus.radio)
            invalidate()
            startFocusAnimation()
        }
    }

    private fun showFocusFinishAnimation() {
        cameraBinding.focusView.setFocusResult(true)
    }

    /**
     * Logs the start, stamps the start time and plays the shutter animation before either capture
     * route. If the preview callback returns a null frame, a full camera picture is taken instead.
     */
    private fun takePictureInternal() {
        monitor.logger.extra("type", cameraType).log("/monitor/camera/onTakePictureStart")
        startTakePictureTime = System.currentTimeMillis()
        cameraBinding.shutterView.showShutterAnimation(null)
        if (previewCallback.couldTakePreview()) {
            previewCallback.getData { bitmap ->
                bitmap?.let {
                    afterGetBitmap(it)
                } ?: doCameraTakePhoto()
            }
        } else {
            doCameraTakePhoto()
        }
    }

    /**
     *  做对焦声明，并创建对焦区域位置，与设置长度
     *  @param x 对焦点X坐标
     *  @param y 对焦点Y坐标
     *  @param width 对焦区域参考宽度
     *  @param height 对焦区域参考高度
     */
    fun doFocus(x: Float, y: Float, width: Int, height: Int) {
        if (!isAutoFocusSupport) {
            return
        }
        val cameraViewWidth = width
        val cameraViewHeight = height

        // The animation radius is an eighth of the view width: for a width of 1080 it is 135.
        val focus = FocusData(
            x = x.toInt(),
            y = y.toInt(),
            width = cameraViewWidth,
            height = cameraViewHeight,
            radio =  cameraViewWidth / 8
        )
        // Stored before notifying the view model so that the FOCUSING branch of the observer can
        // find it.
        lastFocus = focus
        cameraController.onTriggerFocus()
    }

    fun doTakePicture() {
        cameraController.takePhoto()
    }

    fun getCameraState(): LiveData<CameraState> = cameraController.cameraState

    fun setFlash(enable: Boolean) {
        if (enable) {
            camera.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
        } else {
            camera.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
        }
    }

    data class FocusData(
        val x: Int,
        val y: Int,
        val width: Int,
        val height: Int,
        val radio : Int
    ) {

        /**
         * Width and height must be positive because they are divisors. The box is a third of each
         * dimension, centred on the tap and clamped to stay inside the view, and is then mapped to
         * Camera.Area's -1000..1000 space. Example: a 1080x1920 view tapped at (100,1800) gives a
         * 360x640 box centred at (180,1600), which is (0,1280,360,1920), and that maps to
         * (-1000,333,-334,1000) after integer truncation.
         */
        fun toFocusRect(): Rect {
            val boxWidth = width / 3
            val boxHeight = height / 3

            val safeX = x.coerceIn(boxWidth / 2, width - boxWidth / 2)
            val safeY = y.coerceIn(boxHeight / 2, height - boxHeight / 2)

            // 定值 1000 是计算焦点的奇怪系数
            val computeCoef = 1000

            // 构造焦点框
            val focusRect = Rect(
                safeX - boxWidth / 2,
                safeY - boxHeight / 2,
                safeX - boxWidth / 2 + boxWidth,
                safeY - boxHeight / 2 + boxHeight
            )

            // Each edge is scaled from 0..size to 0..2000, shifted by -1000 and clamped.
            return Rect().apply {
                set(
                    (focusRect.left * (computeCoef * 2) / width - computeCoef).coerceIn(-computeCoef, computeCoef),
                    (focusRect.top * (computeCoef * 2) / height - computeCoef).coerceIn(-computeCoef, computeCoef),
                    (focusRect.right * (computeCoef * 2) / width - computeCoef).coerceIn(-computeCoef, computeCoef),
                    (focusRect.bottom * (computeCoef * 2) / height - computeCoef).coerceIn(-computeCoef, computeCoef)
                )
            }
        }
    }

}
