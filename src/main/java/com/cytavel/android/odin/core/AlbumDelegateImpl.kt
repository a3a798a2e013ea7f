/*
 * Implements AlbumDelegate by forwarding calls: album picking and preview go to AlbumHelper, and
 * album and camera permission requests go to ImagePermissionHelper. The caller's callbacks pass
 * through unchanged, and no state is kept here.
 */
package com.cytavel.android.odin.core

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.core.ui.AlbumDelegate
import com.cytavel.android.odin.utils.ui.AlbumHelper
import com.cytavel.android.odin.utils.ui.ImagePermissionHelper
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class AlbumDelegateImpl : AlbumDelegate {
    /**
     * The result arrives through onSuccess as a list of Uris. onCancel is nullable, so a caller
     * may pass null instead of handling cancellation.
     */
    override fun toAlbum(
        context: Context,
        maxSelectNum: Int,
        onCancel: (() -> Unit)?,
        onSuccess: (List<Uri>) -> Unit
    ) {
        AlbumHelper.toAlbum(context, maxSelectNum, onCancel, onSuccess)
    }

    override fun toPreview(context: Context, previewUrl: String) {
        AlbumHelper.toPreview(context, previewUrl)
    }

    override fun requestAlbumPermission(
        activity: FragmentActivity,
        onRequestSuccess: () -> Unit,
        onDeny: () -> Unit
    ) {
        ImagePermissionHelper.requestAlbumPermission(activity, onRequestSuccess, onDeny)
    }

    override fun requestCameraPermission(
        activity: FragmentActivity,
        onRequestSuccess: () -> Unit,
        onDeny: () -> Unit
    ) {
        ImagePermissionHelper.requestCameraPermission(activity, onRequestSuccess, onDeny)
    }
}
