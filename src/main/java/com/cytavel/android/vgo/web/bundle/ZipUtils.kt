/*
 * Extracts a zip stream into a freshly emptied destination directory, one entry at a time. The
 * returned triple reports overall success, the names of files written so far, and any exception
 * caught. An entry whose resolved path falls outside the destination aborts extraction. The stream
 * is closed before returning.
 */
package com.cytavel.android.vgo.web.bundle

import com.vallenix.android.solar.log.L
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

internal object ZipUtils {
    fun unzip(
        zipFile: ZipInputStream,
        dstPath: String
    ): Triple<Boolean, List<String>, Throwable?> {
        val successList = arrayListOf<String>()
        var outputStream: FileOutputStream? = null
        return try {
            val targetFile = File(dstPath)
            // Old contents are removed first, so stale files never mix with the new entries.
            if (targetFile.exists()) {
                targetFile.deleteRecursively()
            }
            targetFile.mkdir()
            var entry: ZipEntry?
            while (zipFile.nextEntry.also { entry = it } != null) {
                val name = entry!!.name
                if (entry!!.isDirectory) {
                    // Drops the trailing slash of a directory entry, so "assets/" becomes
                    // "assets"; mkdir does not create missing parents.
                    val firstIndex: String = name.substring(0, name.length - 1)
                    val dir = File(dstPath + File.separator + firstIndex)
                    dir.mkdir()
                    zipFile.closeEntry()
                    continue
                }
                val targetFile = File(dstPath + File.separator + name)

                // fix zip path Arbitrary File Write Via Archive Extraction
                val canonicalOutputDirPath: String = File(dstPath).canonicalPath
                val canonicalPath: String = targetFile.canonicalPath
                val startsWith = canonicalPath.startsWith(canonicalOutputDirPath + File.separator)
                if (!startsWith) {
                    throw IOException("Entry is outside of the target dir: " + entry!!.name)
                }
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                val parentFile = targetFile.parentFile
                // A plain file sitting where the parent directory should be is removed so mkdirs
                // can succeed.
                if (null != parentFile && !parentFile.isDirectory) {
                    parentFile.delete()
                    parentFile.mkdirs()
                }
                targetFile.createNewFile()
                outputStream = FileOutputStream(targetFile)

                val data = ByteArray(1024)
                var count: Int
                while (zipFile.read(data).also { count = it } != -1) {
                    outputStream.write(data, 0, count)
                    outputStream.flush()
                }

                outputStream.close()
                outputStream = null
                // Only fully written files are listed, so on failure the list shows how far
                // extraction got.
                successList.add(name)
                zipFile.closeEntry()
            }
            Triple(true, successList, null)
        } catch (e: Exception) {
            Triple(false, successList, e)
        } finally {
            try {
                outputStream?.close()
                // The caller's stream is closed on every path, so it cannot be reused after unzip.
                zipFile.close()
            } catch (e: Exception) {
                L.logException(ZipUtils::class.java, e)
            }
        }
    }
}
