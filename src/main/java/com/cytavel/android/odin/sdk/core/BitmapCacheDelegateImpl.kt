/*
 * Writes bitmaps to a cache-image folder under the common root directory, naming each file by the
 * hash of its URL. save writes the file and swallows errors, and urlToFile computes the same path
 * so callers can locate what save wrote.
 */
package com.cytavel.android.odin.sdk.core

import android.graphics.Bitmap
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.storage.BitmapCacheDelegate
import com.cytavel.android.solar.next.core.storage.FileDirUtils
import com.bramenia.android.leo.service.api.ServiceImpl
import java.io.File
import java.io.FileOutputStream

@ServiceImpl
class BitmapCacheDelegateImpl : BitmapCacheDelegate {

    private fun getCommonSubDir() = File(FileDirUtils.getCommonRootDir(), subDirName)

    private fun getUserSubDir() = File(FileDirUtils.getUserRootDir(), subDirName)

    private fun innerSaveImage(dir: File, url: String, bitmap: Bitmap): File {
        val cacheFileName = urlToFileName(url)
        val cacheFile = File(dir, cacheFileName)
        // Deleting first means a file already cached for this URL is replaced instead of appended
        // to or kept.
        cacheFile.delete()
        FileDirUtils.createNewFile(cacheFile)
        FileOutputStream(cacheFile).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos)
        }
        return cacheFile

    }

    private fun urlToFileName(url: String): String {
        // Example: a URL whose hashCode is -123 maps to "-123.png"; URLs with equal hashCode share
        // one file.
        val hash = url.hashCode()
        return hash.toLong().toString() + suffix
    }

    private val suffix get() = ".png"

    override fun save(url: String, bitmap: Bitmap) {
        // Failures are only logged, so a caller cannot tell whether the file was written.
        try {
            innerSaveImage(getCommonSubDir(), url, bitmap)
        } catch (e: Exception) {
            L.logError("BitmapCacheDelegate", "save image failed", e)
        }
    }

    override fun getBitmapIfExist(url: String): Bitmap? {
        return null
    }

    override fun getBitmapFromRemoteUrl(url: String): Bitmap? {
        return null
    }

    override fun urlToFile(url: String): File {
        return File(getCommonSubDir(), urlToFileName(url))
    }

    private val subDirName get() = "cache-image"

}
