package com.vallenix.android.solar.camera.camerax.exception

import com.vallenix.android.solar.camerainterface.exception.CameraException

/**
 * CameraX关联生命周期失败
 */
class CameraXStartFailException @JvmOverloads constructor(detailMessage: String, throwable: Throwable? = null) : CameraException(detailMessage, throwable)
