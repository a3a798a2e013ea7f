/*
 * Declares a registry service for camera and album access. The permission requests report through
 * success and deny callbacks. One album picker sends its results back under a request code, to be
 * read from the result Intent with obtainSelectorList; the other returns the chosen URIs through
 * onSuccess, or calls onCancel.
 */
package com.cytavel.android.solar.next.core.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * 拍照或选取相册
 */
interface AlbumDelegate : IServiceProvider {

    fun requestCameraPermission(
        activity: FragmentActivity,
        onRequestSuccess: () -> Unit,
        onDeny: () -> Unit
    )

    fun requestAlbumPermission(
        activity: FragmentActivity,
        onRequestSuccess: () -> Unit,
        onDeny: () -> Unit
    )

    /**
     * @param requestCode 用于识别相册来源
     */
    fun toAlbum(
        context: Context,
        maxSelectNum: Int,
        requestCode: Int
    )

    /**
     * 使用该方法选图
     */
    fun toAlbum(
        context: Context,
        maxSelectNum: Int,
        onCancel: (() -> Unit)? = null,
        onSuccess: (List<Uri>) -> Unit
    )

    fun toPreview(context: Context, previewUrl: String)

    fun obtainSelectorList(intent: Intent): List<Uri>
}
