package com.vallenix.android.solar.camera.camerax.exception

import com.vallenix.android.solar.camerainterface.exception.CameraException

/**
 * CameraX状态回调异常
 */
class CameraXStatusObserverException @JvmOverloads constructor(detailMessage: String, throwable: Throwable? = null) : CameraException(detailMessage, throwable)
