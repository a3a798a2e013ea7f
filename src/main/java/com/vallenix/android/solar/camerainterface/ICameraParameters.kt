package com.vallenix.android.solar.camerainterface

import android.hardware.Camera

/**
 * Capabilities of one camera, identified by cameraId, plus helpers that pick capture and preview
 * sizes from candidate lists.
 */
interface ICameraParameters {

    fun getCameraId(): String?

    fun isFlashSupported(): Boolean

    fun chooseOptimalSize(maxWidth: Int, maxHeight: Int, choices: ArrayList<Size>): Size

    fun chooseOptimalPreviewSize(
        choices: ArrayList<Size>,
        textureViewWidth: Int,
        textureViewHeight: Int,
        maxWidth: Int,
        maxHeight: Int
    ): Size

    fun getShutterCallback(): Camera.ShutterCallback?

    fun getFocalLength(): Float
}
