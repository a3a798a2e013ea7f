/*
 * Declares image selection: start gallery picking or camera capture with a request code, turn the
 * returned Intent into strings, and load a Bitmap from a Uri.
 */
package com.cytavel.android.odin.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * 照片选择代理
 */
interface ImagePickDelegate : IServiceProvider {

    fun doPickPicture(activity: Activity, maxSelectCount: Int, requestCode: Int)

    fun doTakePhoto(activity: Activity, requestCode: Int)

    fun processPickPictureActivityResult(data: Intent?): List<String>

    fun processTakePhotoActivityResult(data: Intent?): String

    /**
     * maxWidth defaults to 1280 when omitted, and the nullable result must be checked.
     */
    fun getBitmapFromUri(context: Context, uri: Uri, maxWidth: Int = 1280): Bitmap?

}
