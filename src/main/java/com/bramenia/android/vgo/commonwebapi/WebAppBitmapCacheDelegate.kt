/*
 * Saves a bitmap under a URL key and maps a URL to a File.
 */
package com.bramenia.android.vgo.commonwebapi

import android.graphics.Bitmap
import java.io.File

interface WebAppBitmapCacheDelegate {
    fun save(url: String, bitmap: Bitmap)

    fun url2File(url: String): File
}
