/*
 * Exception handler installed in SelectPreviewCallback's scope: each uncaught exception from its
 * launched coroutines is passed to L.d with the tag "SelectPreviewCallback" and a fixed message,
 * so failures in getData do not propagate further.
 */
package com.cytavel.android.solar.next.camera.selector

import com.vallenix.android.solar.log.L
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class SelectPreviewCallbackExceptionHandler() : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    companion object {
        private const val TAG = "SelectPreviewCallback"
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        L.d(TAG, "getBitmapData error", exception)
    }
}
