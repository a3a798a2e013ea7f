/*
 * Service interface for gallery picking and camera capture: start each with a request code, then
 * pass the returned Intent to the matching process method, which gives its results as strings.
 */
package com.cytavel.android.solar.next.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * getBitmapFromUri decodes from a Uri with maxWidth defaulting to 1280 and may return null.
 */
interface ImagePickDelegate : IServiceProvider {

    /**
     * 相册选择图片
     */
    fun doPickPicture(activity: Activity, maxSelectCount: Int, requestCode: Int)

    /**
     * 处理 相册选择图片【multi】的 Activity 回调
     */
    fun processPickPictureActivityResult(data: Intent?): List<String>

    /**
     * 相册拍照
     */
    fun doTakePhoto(activity: Activity, requestCode: Int)

    /**
     * 处理 相册拍照的 Activity 回调
     */
    fun processTakePhotoActivityResult(data: Intent?): String

    /**
     * 根据 Uri 获取 Bitmap
     */
    fun getBitmapFromUri(context: Context, uri: Uri, maxWidth: Int = 1280): Bitmap?
}
