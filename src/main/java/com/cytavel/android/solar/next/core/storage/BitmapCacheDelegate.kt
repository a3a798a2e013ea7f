/*
 * Declares a registry service that caches bitmaps as files keyed by URL. urlToFile gives each
 * URL's file, getBitmapIfExist only reads that file, getBitmapFromRemoteUrl may download first,
 * and save stores a bitmap for a URL.
 */
package com.cytavel.android.solar.next.core.storage

import android.graphics.Bitmap
import com.bramenia.android.leo.service.api.IServiceProvider
import java.io.File

interface BitmapCacheDelegate : IServiceProvider {

    // 查询sdcard中是否存在对应url的图片文件，存在则返回Bitmap，否则返回null
    fun getBitmapIfExist(url: String): Bitmap?

    // 从sdcard中读取对应url的图片文件，如存在则返回Bitmap，否则尝试下载后再返回Bitmap，网络有问题则可能会返回null
    fun getBitmapFromRemoteUrl(url: String): Bitmap?

    // 返回存储bitmap的文件
    fun urlToFile(url: String): File

    fun save(url: String, bitmap: Bitmap)
}
