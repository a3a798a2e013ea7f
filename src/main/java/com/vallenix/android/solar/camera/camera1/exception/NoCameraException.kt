package com.vallenix.android.solar.camera.camera1.exception

import com.vallenix.android.solar.camerainterface.exception.CameraException

/**
 * The device has no back-facing camera.
 */
class NoCameraException : CameraException("No back camera found")
