package com.vallenix.android.solar.camerainterface.exception

/**
 * Base of the failures a camera view reports through ICameraEventHandler.onError.
 */
open class CameraException @JvmOverloads constructor(detailMessage: String?, throwable: Throwable? = null) :
    Exception(detailMessage, throwable)
