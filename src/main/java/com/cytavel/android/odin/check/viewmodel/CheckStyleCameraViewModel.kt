/*
 * Runs the custom style camera screen. addCameraBitmap holds a captured bitmap in uiState, and
 * retakePhoto sets it back to null. onCropConfirm sends the confirmed crop to the web app and
 * trigger stored in CustomStyleSession.
 */
package com.cytavel.android.odin.check.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccessWithObject
import com.cytavel.sessions.api.Sessions
import com.zensazo.android.common.util.Base64Utils
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONArray

class CheckStyleCameraViewModel : ViewModel() {
    private var _uiState = MutableStateFlow(CustomStyleUIState())
    val uiState: StateFlow<CustomStyleUIState> = _uiState.asStateFlow()

    private val session: CustomStyleSession = Sessions.requireSession(CustomStyleSession::class.java, null)

    fun addCameraBitmap(bitmap: Bitmap) {
        _uiState.update { it.copy(currentBitmap = bitmap) }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90, Base64-encodes the bytes and wraps the string
     * in a one-element JSON array.
     */
    suspend fun onCropConfirm(bitmap: Bitmap) {
        val bos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos)
        val base64: String = Base64Utils.encodeToString(bos.toByteArray(), 0)
        val result = JSONArray()
        result.put(base64)
        // The callback runs on the main thread, while the compression and encoding above run on
        // the caller's dispatcher.
        withContext(Dispatchers.Main) {
            session.webApp.callbackSuccessWithObject(session.trigger, result.toString())
        }
    }

    fun retakePhoto() {
        _uiState.update { it.copy(currentBitmap = null) }
    }
}
