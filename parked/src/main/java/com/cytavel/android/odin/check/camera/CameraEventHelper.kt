/*
 * Connects a camera view delegate, a state-holding camera controller and the camera fragment's
 * views. Camera callbacks arrive through the ICameraEventHandler built in init. That handler
 * records flash and autofocus support and turns captured image bytes into a rotated bitmap for
 * onImageCapture. User actions such as doFocus and doTakePicture only notify the controller, and
 * the actual focusing or capture happens when the observed cameraState reaches FOCUSING or
 * PHOTO_TAKING. lastFocus carries the tap from doFocus to that observer, and startTakePictureTime
 * carries the capture start to the timing monitor.
 */
package com.cytavel.android.odin.check.camera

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
import com.cytavel.android.odin.check.camera.util.CameraUtils
import com.cytavel.android.odin.check.databinding.FragmentCameraBinding
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.core.utils.CameraDeviceInfoDataStore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CameraEventHelper(
    private val context: ComponentActivity,
    private val camera: CameraViewDelegate,
    private val cameraBinding: FragmentCameraBinding,
    private val cameraController: CameraViewModel,
    private val previewCallback: PreviewCallback,
    private val onImageCapture: suspend (Bitmap) -> Unit,
    private val onFlashEnable: (Boolean) -> Unit,
    private val onCameraReady: () -> Unit,
    private val cameraType: String,
    private val needShutterAnimation: Boolean
) {

    /**
     * Holds a tap position in view pixels plus the view size. radio is used only as the radius of
     * the on-screen focus circle.
     */
    data class FocusData(val x: Int, val y: Int, val width: Int, val height: Int, val radio: Int) {
        /**
         * Builds a box one third of the view in each dimension, shifts it to stay fully inside the
         * view and maps it to the camera's -1000..1000 area space. Example: width 1080, height
         * 1920, tap (540, 960) gives the pixel box (360, 640, 720, 1280) and the area (-334, -334,
         * 333, 333). A tap at x 0 is moved to centerX 180, so left maps to -1000. Width and height
         * must be nonzero, because both are divisors.
         */
        fun toFocusRect() = Rect().apply {
            val cellWidth = width / 3// focus 图案中的每个方格的宽度
            val cellHeight = height / 3

            // 计算合适的中心位置，保证 focus 图案始终在屏幕内
            val centerX = x.coerceIn(cellWidth / 2, width - cellWidth / 2)
            val centerY = y.coerceIn(cellHeight / 2, height - cellHeight / 2)

            // 计算 focus 图案的边界
            val left = centerX - cellWidth / 2
            val top = centerY - cellHeight / 2
            val right = left + cellWidth
            val bottom = top + cellHeight

            val originRect = Rect(left, top, right, bottom)
            // 归一化到 -1000 到 1000 范围
            set(
                (originRect.left * 2000 / width - 1000).coerceIn(-1000, 1000),
                (originRect.top * 2000 / height - 1000).coerceIn(-1000, 1000),
                (originRect.right * 2000 / width - 1000).coerceIn(-1000, 1000),
                (originRect.bottom * 2000 / height - 1000).coerceIn(-1000, 1000),
            )
        }
    }

    /**
     * Set only from the camera's support callback. Until that callback arrives it is false, so
     * doFocus does nothing.
     */
    var isAutoFocusSupport = false
        private set

    var isSupportFlash = false
        private set

    /**
     * Pending tap written by doFocus and consumed once by the FOCUSING branch of the observer.
     */
    private var lastFocus: FocusData? = null

    @Suppress("JoinDeclarationAndAssignment")
    val cameraEventHandler: ICameraEventHandler
    private var startTakePictureTime = 0L

    private val monitor = CheckMonitorKLog()

    /**
     * Property initializers above this block run first, so monitor and lastFocus exist before the
     * observer can fire.
     */
    init {
        cameraEventHandler = createCameraEventHandler()
        initViewModelObserver()
    }

    private fun createCameraEventHandler() = object : ICameraEventHandler {
        override fun onFlashSupportUpdate(isSupport: Boolean) {
            // Stores the flag, persists it for the device and tells the screen whether to offer a
            // flash control.
            isSupportFlash = isSupport
            CameraDeviceInfoDataStore.setSupportCameraFlash(isSupport)
            onFlashEnable(isSupport)
        }

        override fun onAutoFocusSupportUpdate(isSupport: Boolean) {
            CameraDeviceInfoDataStore.setAutoFocusSupport(isSupport)
            isAutoFocusSupport = isSupport
        }

        override fun onAutoFocused(focused: Boolean) {
            cameraController.onAutoFocused(focused)
        }

        override fun onImageCapture(context: Context, data: ByteArray, xact: PictureTransaction) {
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                L.d("CameraEventHelper", "onImageCapture error: ${throwable.message}", throwable)
                CoroutineScope(Dispatchers.Main).launch {
                    cameraController.takePhotoFinished()
                    cameraController.onCameraReady()
                }
            }
            // Decoding runs off the main thread. If it throws, the error is logged and the
            // controller is still told that taking the photo has finished, with no image.
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                val bitmap = CameraUtils.byteArrayToBitmap(data, 1280)
                afterGetBitmap(bitmap, this)
            }
        }

        override fun onCrashHappened(exception: Exception) {
            CameraErrorHandler.onCameraError(exception, context) // 外部错误处理
        }

        override fun onCameraReady() {
            cameraController.onCameraReady()
            // The qualified receiver selects the constructor lambda rather than this override,
            // which would otherwise call itself.
            this@CameraEventHelper.onCameraReady.invoke()
        }
    }

    private fun doCameraTakePhoto() {
        val transaction = PictureTransaction()
        transaction.flip = false
        // Keeps the preview running after the shot, so the camera can be used again without
        // reopening it.
        transaction.restartPreviewAfterTakePicture = true
        transaction.checkFramingRect = false
        camera.takePicture(transaction)
    }

    /**
     * Used by both capture paths: camera bytes pass their decoding scope, and preview frames fall
     * back to a new IO scope. The passed bitmap is recycled here, so callers must not use it
     * afterwards.
     */
    private fun afterGetBitmap(bitmap: Bitmap, scope: CoroutineScope = CoroutineScope(Dispatchers.IO)) = scope
        .launch {
            val dropRotateBitmap = CameraUtils.rotateBitmapDegree90(bitmap)
            // 回收旋转前的 bitmap
            bitmap.recycle()
            monitor.monitorOnTakePictureFinish(getPassedMillisecondTime(startTakePictureTime), cameraType)
            // 之后的操作都在主线程执行
            withContext(Dispatchers.Main) {
                // Order matters: the controller leaves the photo state, the rotated image is
                // handed over and suspends until processed, and only then is the camera marked
                // ready.
                cameraController.takePhotoFinished()
                onImageCapture.invoke(dropRotateBitmap)
                cameraController.onCameraReady()
            }
        }

    private fun initViewModelObserver() {
        cameraController.cameraState.observe(context) { state ->
            when (state) {
                CameraState.FOCUSING -> {
                    // The captured FocusData stays valid even though showFocusAnimation clears
                    // lastFocus. A FOCUSING state with no pending tap does nothing.
                    lastFocus?.also {
                        setFocusMode(true)
                        showFocusAnimation(it)
                        camera.setFocusArea(it.toFocusRect())
                        camera.autoFocus()
                    } ?: return@observe
                }

                CameraState.FOCUS_FINISHED -> showFocusFinishAnimation()
                CameraState.PHOTO_TAKING -> takePictureInternal()
                // Cancels any focus run and switches back to continuous-picture focus if the
                // device supports it; otherwise the AUTO mode set for the tap stays.
                CameraState.READY -> {
                    camera.cancelAutoFocus()
                    setFocusMode(false)
                }

                else -> {}
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun setFocusMode(isAutoFocus: Boolean) = try {
        (camera.cameraView as CameraView).apply {
            val params = params!!
            val focusModes = params.supportedFocusModes
            if (isAutoFocus) {
                params.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            } else {
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                }
            }
            // Writes the parameters back, since changing focusMode on the object alone does not
            // apply it.
            this.params = params
        }
        Unit
    } catch (e: Exception) {
        L.d("CameraEventHelper", "setFocusMode error: ${e.message}", e)
    }

    fun doFocus(x: Float, y: Float, width: Int, height: Int) {
        if (!isAutoFocusSupport) return // 不支持聚焦
        lastFocus = FocusData(x.toInt(), y.toInt(), width, height, width / 8)
        // Does not focus directly; the controller's move to FOCUSING triggers the work in
        // initViewModelObserver.
        cameraController.onTriggerFocus()
    }

    private fun showFocusAnimation(focusData: FocusData) = cameraBinding.run {
        lastFocus = null
        // 使用自己的聚焦动画
        focus.circleX = focusData.x.toFloat()
        focus.circleY = focusData.y.toFloat()
        focus.radius = focusData.radio.toFloat()
        focus.invalidate()
        focus.startFocusAnimation()
    }

    private fun showFocusFinishAnimation() {
        cameraBinding.focus.focusResult = true // 目前都是聚焦成功
    }

    private fun takePictureInternal() {
        monitor.monitorOnTakePictureStart(cameraType)
        // Timing starts before the path is chosen, so the monitored duration covers both the
        // preview-frame and the full-capture path.
        startTakePictureTime = System.currentTimeMillis()
        if (needShutterAnimation) {
            cameraBinding.shutter.showShutterAnimation(null)
        }
        // When a preview frame is available it is used as the photo, avoiding a real capture; a
        // null frame falls back to the camera.
        if (previewCallback.couldTakePreview()) {
            previewCallback.getData { drawable ->
                drawable ?: run {
                    doCameraTakePhoto() // 没有预览数据就直接拍照
                    return@getData
                }
                afterGetBitmap(drawable)
            }
        } else {
            doCameraTakePhoto()
        }
    }

    fun doTakePicture() {
        // Only tells the controller; takePictureInternal runs when cameraState becomes
        // PHOTO_TAKING.
        cameraController.takePhoto()
    }

    fun getCameraState(): LiveData<CameraState> = cameraController.cameraState

    fun setFlash(enable: Boolean) {
        if (enable) {
            // Torch mode keeps the light on continuously instead of firing only at capture.
            camera.setFlashMode("torch")
        } else {
            camera.setFlashMode("off")
        }
    }
}
