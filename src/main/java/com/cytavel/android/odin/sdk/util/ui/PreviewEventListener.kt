package com.cytavel.android.odin.sdk.util.ui

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener

/**
 * Both overrides do nothing, so preview events are accepted and ignored.
 */
class PreviewEventListener : OnExternalPreviewEventListener {

    override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
        return false
    }

    override fun onPreviewDelete(position: Int) {}
}
