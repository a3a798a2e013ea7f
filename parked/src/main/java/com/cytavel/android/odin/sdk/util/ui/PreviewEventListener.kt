package com.cytavel.android.odin.sdk.util.ui

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener

/**
 * Both overrides are empty, so preview events are accepted and ignored.
 */
class PreviewEventListener : OnExternalPreviewEventListener {

    override fun a(media: LocalMedia) {

    }

    override fun b() {}
}
