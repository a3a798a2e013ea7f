/*
 * Contract for a camera preview view. Callers wire in an event handler, a delegate, a device
 * profile and parameters, forward pause and resume, and drive focus, flash and capture.
 */
package com.vallenix.android.solar.camerainterface

import android.graphics.Rect
import com.vallenix.android.solar.camerainterface.callback.ICameraEventHandler
import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback

interface ICameraView {
    fun getName(): String
    fun cancelAutoFocus()
    fun takePicture(transaction: PictureTransaction?)
    fun startAutoFocus()
    fun setHandler(handler: ICameraEventHandler)
    fun setCameraDelegate(cameraDelegate: CameraDelegate)
    /**
     * Nullable, so passing null detaches frame delivery.
     */
    fun setPreviewCallback(previewCallback: IPreviewCallback?)
    fun onPause()
    fun onResume()
    fun setDeviceProfile(deviceProfile: DeviceProfile)
    fun setCameraParameters(cameraParameters: ICameraParameters)
    fun setFlashMode(flashMode: String)
    fun setPreviewArea(rect: Rect)
    fun getDisplayOrientation(): Int
}
