/*
 * A service-provider contract that loads bitmaps from a URL, returns cached ones, maps a URL to a
 * File and saves bitmaps.
 */
package com.cytavel.android.odin.core.storage

import android.graphics.Bitmap
import com.bramenia.android.leo.service.api.IServiceProvider
import java.io.File

interface BitmapCacheDelegate : IServiceProvider {
    fun getBitmapFromRemoteUrl(url: String): Bitmap?
    fun getBitmapIfExist(url: String): Bitmap?
    fun urlToFile(url: String): File
    fun save(url: String, bitmap: Bitmap)
}
