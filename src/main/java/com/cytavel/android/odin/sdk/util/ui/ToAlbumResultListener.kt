/*
 * Converts the picker's LocalMedia result into Uris for successCallback, parsing each path as a
 * URI from API 29 on and wrapping it as a file URI below that. onCancel forwards to cancelCallback
 * when one is given.
 */
package com.cytavel.android.odin.sdk.util.ui

import android.net.Uri
import android.os.Build
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

class ToAlbumResultListener(
    private val successCallback: (list: List<Uri>) -> Unit,
    private val cancelCallback: (() -> Unit)?,
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        if (Build.VERSION.SDK_INT >= 29) {
            // A null result skips successCallback entirely, while an empty list still calls it
            // with an empty list.
            result?.map {
                Uri.parse(it.path)
            }?.let { list ->
                successCallback.invoke(list)
            }
        } else {
            result?.map {
                Uri.fromFile(File(it.path))
            }?.let { list ->
                successCallback.invoke(list)
            }
        }
    }

    override fun onCancel() {
        cancelCallback?.invoke()
    }
}
