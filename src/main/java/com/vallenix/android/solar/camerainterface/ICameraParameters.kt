/*
 * Abstracts per-camera capabilities and picks output and preview sizes from candidate Size lists,
 * plus a nullable shutter callback for the legacy android.hardware.Camera API.
 */
package com.vallenix.android.solar.camerainterface

import android.hardware.Camera

interface ICameraParameters {

    fun getCameraId(): String?

    fun isFlashSupported(): Boolean

    fun chooseOptimalSize(width: Int, height: Int, outputSizes: ArrayList<Size>): Size

    fun chooseOptimalPreviewSize(
        choices: ArrayList<Size>,
        displayOrientation: Int,
        width: Int,
        height: Int,
        requireSideLength: Int
    ): Size

    fun getShutterCallback(): Camera.ShutterCallback?

    fun getFocalLength(): Float
}
