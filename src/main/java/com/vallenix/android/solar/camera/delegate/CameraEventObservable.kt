/*
 * Fans each camera event out to every handler in the public handlers list, in list order. Each
 * callback is synchronized on this observable, so two events never run their loops at the same
 * time. The class has no add or remove methods, so callers fill the list directly.
 */
package com.vallenix.android.solar.camera.delegate

import android.content.Context
import com.vallenix.android.solar.camerainterface.PictureTransaction
import com.vallenix.android.solar.camerainterface.callback.ICameraEventHandler

/**
 * Camera event observable, notify handlers when event listened.
 */
class CameraEventObservable : ICameraEventHandler {

    /**
     * An empty list makes every event a no-op.
     */
    val handlers = ArrayList<ICameraEventHandler>()

    @Synchronized
    override fun onError(exception: Exception) {
        // If a handler throws, the exception leaves the loop and the handlers after it get
        // nothing.
        for (handler in handlers) {
            handler.onError(exception)
        }
    }

    @Synchronized
    override fun onFocusChanged(supported: Boolean) {
        for (handler in handlers) {
            handler.onFocusChanged(supported)
        }
    }

    @Synchronized
    override fun onPictureTaken(context: Context, data: ByteArray, transaction: PictureTransaction) {
        for (handler in handlers) {
            handler.onPictureTaken(context, data, transaction)
        }
    }

    @Synchronized
    override fun onFlashChanged(supported: Boolean) {
        for (handler in handlers) {
            handler.onFlashChanged(supported)
        }
    }

    @Synchronized
    override fun onFocusResult(success: Boolean) {
        for (handler in handlers) {
            handler.onFocusResult(success)
        }
    }

    @Synchronized
    override fun onCameraReady() {
        for (handler in handlers) {
            handler.onCameraReady()
        }
    }
}
