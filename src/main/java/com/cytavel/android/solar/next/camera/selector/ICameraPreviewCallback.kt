package com.cytavel.android.solar.next.camera.selector

import android.graphics.Bitmap
import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback

interface ICameraPreviewCallback : IPreviewCallback {

    /**
     * [getData]是否可用
     */
    fun isAvailable(): Boolean

    /**
     * onFinish gets null when no usable frame is ready.
     */
    fun getData(onFinish: (Bitmap?) -> Unit)

    /**
     * Delivers the bitmap that a pending getData call is waiting for.
     */
    fun completePending(bitmap: Bitmap)

    fun getFrameCount(): Int

    /**
     * Called once the callback is no longer used.
     */
    fun destroy()
}
