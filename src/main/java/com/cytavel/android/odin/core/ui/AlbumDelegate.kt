/*
 * A service-provider contract that picks images from the album and returns their Uris, previews a
 * URL, and asks for album or camera permission with success and denial callbacks.
 */
package com.cytavel.android.odin.core.ui

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bramenia.android.leo.service.api.IServiceProvider

interface AlbumDelegate : IServiceProvider {
    fun toAlbum(context: Context, maxSelectNum: Int, onCancel: (() -> Unit)? = null, onSuccess: (List<Uri>) -> Unit)
    fun toPreview(context: Context, previewUrl: String)
    fun requestAlbumPermission(activity: FragmentActivity, onRequestSuccess: () -> Unit, onDeny: () -> Unit)
    fun requestCameraPermission(activity: FragmentActivity, onRequestSuccess: () -> Unit, onDeny: () -> Unit)
}
