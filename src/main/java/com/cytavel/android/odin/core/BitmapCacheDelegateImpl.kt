/*
 * Saves bitmaps as PNG files in a cache-image folder under the common root, naming each file from
 * the URL's hash. save and urlToFile both build the path from getCommonSubDir and urlToFileName,
 * so urlToFile points at the file that save writes for that URL.
 */
package com.cytavel.android.odin.core

import android.graphics.Bitmap
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.core.storage.BitmapCacheDelegate
import com.cytavel.android.odin.core.storage.FileDirUtils
import com.bramenia.android.leo.service.api.ServiceImpl
import java.io.File
import java.io.FileOutputStream

@ServiceImpl
class BitmapCacheDelegateImpl : BitmapCacheDelegate {
    private fun getCommonSubDir(): File {
        return File(FileDirUtils.commonRootDir, this.subDirName())
    }

    private fun getUserSubDir(): File {
        return File(FileDirUtils.userRootDir, this.subDirName())
    }

    private fun innerSaveImage(dir: File, url: String, image: Bitmap): File {
        val fileName = urlToFileName(url)
        val file = File(dir, fileName)

        //删除文件重新创建
        file.delete()
        FileDirUtils.createNewFile(file)

        FileOutputStream(file).use { out ->
            image.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        return file
    }

    private fun urlToFileName(url: String): String {
        // The Int hash is widened to Long and keeps its sign: "a" hashes to 97, which gives
        // "97.png", and a negative hash gives a name starting with a minus sign.
        return "${url.hashCode().toLong()}${this.getSuffix()}"
    }

    override fun save(url: String, bitmap: Bitmap) {
        // Any exception from creating or writing the file is logged and swallowed, so the caller
        // gets no sign of failure.
        try {
            this.innerSaveImage(this.getCommonSubDir(), url, bitmap)
        } catch (ex: Exception) {
            L.d("BitmapCacheDelegate", "save image failed", ex)
        }
    }

    override fun urlToFile(url: String): File {
        return File(this.getCommonSubDir(), this.urlToFileName(url))
    }

    private fun getSuffix(): String {
        return ".png"
    }

    private fun subDirName(): String {
        return "cache-image"
    }

    override fun getBitmapFromRemoteUrl(url: String): Bitmap? {
        return null
    }

    override fun getBitmapIfExist(url: String): Bitmap? {
        return null
    }
}
