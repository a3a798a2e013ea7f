/*
 * Receives camera outcomes: focus and flash support, focus results, readiness, errors, and
 * captured image bytes together with their PictureTransaction.
 */
package com.vallenix.android.solar.camerainterface.callback

import android.content.Context
import com.vallenix.android.solar.camerainterface.PictureTransaction

interface ICameraEventHandler {
    fun onFocusChanged(supported: Boolean)
    fun onError(exception: Exception)
    fun onFlashChanged(supported: Boolean)
    fun onPictureTaken(context: Context, data: ByteArray, transaction: PictureTransaction)
    fun onFocusResult(success: Boolean)
    fun onCameraReady()
}
