/*
 * Reacts to camera events as a function object whose behaviour is fixed by type. With 0 it treats
 * data as a CameraState and drives focus drawing, focus mode and photo capture; with any other
 * value it treats data as a preview Bitmap. On PHOTO_TAKING it asks the helper's previewCallback
 * for a frame and passes a new instance built with type 1, so the resulting bitmap comes back into
 * invoke. All state lives on the shared helper: focusData is consumed once per focus, and
 * takePicture is the fallback when no usable preview frame exists.
 */
package com.cytavel.android.solar.next.camera

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.view.View
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.camera.selector.instance
import com.cytavel.android.solar.next.camera.ui.ShutterAnimationListener
import com.cytavel.android.solar.next.frog.SolarFrogProxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraEventCallback(private val helper: CameraEventHelper, private val type: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                // A non-null value that isn't a CameraState throws ClassCastException here; null
                // matches no state and falls to the empty else.
                when (data as CameraState?) {
                    CameraState.READY -> {
                        // READY resets the drawn indicator and returns the camera to continuous
                        // focus after any tap focus.
                        helper.cameraBinding.focusView.apply {
                            setMode(0)
                            invalidate()
                        }
                        helper.camera.cancelAutoFocus() // cancels a running auto focus
                        helper.setFocusMode(CameraFocusMode.CONTINUE_FOCUS_MODE)
                    }

                    CameraState.FOCUSING -> {
                        // This runs only when a tap has stored focusData; clearing it right away
                        // means a later FOCUSING without a new tap changes nothing.
                        helper.focusData?.let {
                            helper.setFocusMode(CameraFocusMode.AUTO_FOCUS_MODE)
                            helper.focusData = null
                            helper.cameraBinding.focusView.apply {
                                setCircleX(it.x)
                                setCircleY(it.y)
                                setRadius(it.radius)
                                invalidate()
                                startFocusAnimation()
                            }
                            helper.camera.apply {
                                // Errors from building the area or starting focus are logged and
                                // swallowed, leaving the indicator already drawn and animating.
                                try {
                                    val rect = it.toFocusArea()
                                    cameraView.setPreviewArea(rect)
                                    startAutoFocus() // starts an auto focus on that area
                                } catch (e: Exception) {
                                    L.logError("CameraEventHelper", "doCameraFocus error: ${e.message}", e)
                                }
                            }
                        }
                    }

                    CameraState.FOCUS_FINISHED -> {
                        helper.cameraBinding.focusView.setFocusResult(true)
                    }

                    CameraState.PHOTO_TAKING -> {
                        helper.monitor.frogLogger.extra("type", helper.cameraType).log("/monitor/camera/onTakePictureStart")
                        helper.startTimeMillis = System.currentTimeMillis()
                        val cameraXEnabled = helper.cameraXEnabled
                        if (cameraXEnabled) {
                            helper.cameraBinding.shutterView.apply {
                                // Listeners are removed before cancel so the old
                                // ShutterAnimationListener is not notified of the replaced
                                // animation's cancel or end.
                                shutterAnimator?.apply {
                                    removeAllListeners()
                                    cancel()
                                    shutterAnimator = null
                                }
                                alpha = 0f
                                // This is a 100 ms flash from fully opaque to transparent, shown
                                // only when CameraX is enabled.
                                shutterAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).apply {
                                    duration = 100
                                }
                                shutterAnimator?.addListener(ShutterAnimationListener(this))
                                shutterAnimator?.start()
                            }
                        }

                        with(helper.previewCallback) {
                            if (isAvailable()) {
                                // Type 1 routes the frame, or null, back into invoke's Bitmap
                                // branch.
                                getData(CameraEventCallback(helper, 1))
                                // 拍照场景预览帧模式：并行发起 PreviewCapture
                                if (instance.previewPickData?.takePhotoType == 3) {
                                    helper.previewCaptureRequested = true
                                    helper.takePicture()
                                }
                            } else {
                                // No preview frame is ready, so it logs the miss and takes a
                                // normal picture.
                                SolarFrogProxy().extra("cameraType", OdinCameraStrategy.getCameraType())
                                    .log("/debug/camera/doCameraTakePhoto/previewNotSupport")
                                helper.takePicture()
                            }
                        }
                    }

                    else -> {}
                }
            }

            else -> {
                when (val bitmap = data as Bitmap?) {
                    // A null frame means the preview path gave nothing usable, so a full picture
                    // is taken instead.
                    null -> {
                        SolarFrogProxy()
                            .extra("cameraType", OdinCameraStrategy.getCameraType())
                            .extra("takePhotoType", instance.previewPickData?.takePhotoType.toString())
                            .log("/debug/camera/doCameraTakePhoto/previewFailed")
                        helper.takePicture()
                    }

                    else -> {
                        SolarFrogProxy()
                            .extra("cameraType", OdinCameraStrategy.getCameraType())
                            .extra("takePhotoType", instance.previewPickData?.takePhotoType.toString())
                            .log("/debug/camera/afterGetBitmap")
                        // The bitmap goes to afterGetBitmapTask on a Default-dispatcher coroutine,
                        // so it runs off the main thread.
                        CoroutineScope(Dispatchers.Default).launch {
                            afterGetBitmapTask(helper, null, bitmap, forceFinish = true)
                        }
                    }
                }
            }
        }
    }
}
