/*
 * CameraException subtype whose @JvmOverloads constructor lets Java callers omit the optional
 * cause.
 */
package com.vallenix.android.solar.camera.camera1.exception

import com.vallenix.android.solar.camerainterface.exception.CameraException

class CameraDisableBy360Exception @JvmOverloads constructor(detailMessage: String, throwable: Throwable? = null)
    : CameraException(detailMessage, throwable)
