/*
 * Holds the photo captured for a custom style and sends the cropped result back through the
 * CustomStyleSession's web app. addCameraBitmap and retakePhoto swap the bitmap in uiState, while
 * onCropConfirm encodes the crop and invokes the session's callback.
 */
package com.cytavel.android.odin.business.check.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.ViewModel

import com.cytavel.android.odin.webapp.bridge.callbackSuccessWithObject
import com.cytavel.sessions.api.Sessions
import com.zensazo.android.common.util.Base64Utils

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import org.json.JSONArray

class CheckStyleCameraViewModel : ViewModel() {
    private var _uiState = MutableStateFlow(CustomStyleUIState())

    val uiState = _uiState.asStateFlow()

    /**
     * Required at construction; it supplies the web app and trigger used for the callback.
     */
    private val session = Sessions.requireSession(CustomStyleSession::class.java, null)

    fun addCameraBitmap(bitmap: Bitmap) {
        _uiState.update { currentState ->
            currentState.copy(
                currentBitmap = bitmap
            )
        }
    }

    /**
     * Compression and Base64 encoding run on the caller's dispatcher, and only the web callback is
     * moved to Main. The payload is a JSON array holding one Base64 string of a JPEG at quality
     * 100.
     */
    suspend fun onCropConfirm(bitmap: Bitmap) {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val image = Base64Utils.encodeToString(stream.toByteArray(), 0)
        val jsonArray = JSONArray()
        jsonArray.put(image)

        withContext(Dispatchers.Main) {
            session.webApp.callbackSuccessWithObject(session.trigger, jsonArray.toString())
        }
    }

    /**
     * Clearing the bitmap returns the state to its initial value.
     */
    fun retakePhoto() {
        _uiState.update { currentState ->
            currentState.copy(
                currentBitmap = null
            )
        }
    }
}
