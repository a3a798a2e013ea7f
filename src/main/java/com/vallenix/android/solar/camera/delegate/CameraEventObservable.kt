package com.vallenix.android.solar.camera.delegate

import android.content.Context
import com.vallenix.android.solar.camerainterface.PictureTransaction
import com.vallenix.android.solar.camerainterface.callback.ICameraEventHandler

/**
 * Camera event observable, notify handlers when event listened.
 */
class CameraEventObservable : ICameraEventHandler {

    /**
     * Dispatches iterate this list in insertion order. Each dispatch below holds this object's
     * monitor, so dispatches from different threads run one after another.
     */
    val handlers = ArrayList<ICameraEventHandler>()

    /**
     * The same error instance, possibly null, is passed to every handler. A handler that throws
     * stops delivery to the handlers after it.
     */
    @Synchronized
    override fun onError(e: Exception) {
        for (handler in handlers) {
            handler.onError(e)
        }
    }

    @Synchronized
    override fun onFocusChanged(isFocused: Boolean) {
        for (handler in handlers) {
            handler.onFocusChanged(isFocused)
        }
    }

    @Synchronized
    override fun onPictureTaken(context: Context, data: ByteArray, xact: PictureTransaction) {
        for (handler in handlers) {
            handler.onPictureTaken(context, data, xact)
        }
    }

    @Synchronized
    override fun onFlashChanged(on: Boolean) {
        for (handler in handlers) {
            handler.onFlashChanged(on)
        }
    }

    @Synchronized
    override fun onPreviewStateChanged(previewing: Boolean) {
        for (handler in handlers) {
            handler.onPreviewStateChanged(previewing)
        }
    }

    @Synchronized
    override fun onCameraClosed() {
        for (handler in handlers) {
            handler.onCameraClosed()
        }
    }
}
