package com.vallenix.android.solar.camera.camera1.exception

import com.vallenix.android.solar.camerainterface.exception.CameraException

/**
 * Stopping the preview failed.
 */
class StopPreviewException(throwable: Throwable?) : CameraException(throwable?.message, throwable)
