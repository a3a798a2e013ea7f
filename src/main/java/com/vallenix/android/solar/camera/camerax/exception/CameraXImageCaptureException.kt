package com.vallenix.android.solar.camera.camerax.exception

import com.vallenix.android.solar.camerainterface.exception.CameraException

/**
 * ImageCapture调用异常
 */
class CameraXImageCaptureException @JvmOverloads constructor(detailMessage: String, throwable: Throwable? = null) : CameraException(detailMessage, throwable)
