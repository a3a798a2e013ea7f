/*
 * Resolves one app storage directory per process and provides small file helpers for creating,
 * appending, deleting and measuring. getStoreDir caches the result of createStoreDir.
 * createStoreDir tries fixed mount-point paths built from the package name, then a default under
 * external storage, or filesDir when no external storage is mounted. The other helpers work on any
 * File, and most swallow or log failures instead of throwing.
 */
package com.bramenia.android.vgo.commonwebapi.util

import android.content.Context
import android.os.Environment
import android.util.DisplayMetrics
import com.vallenix.android.solar.log.L
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

object FileUtils {
    private const val TAG = "FileUtils"

    @Volatile
    private var EXTERNAL_DIR: File? = null

    @JvmStatic
    @Throws(IOException::class)
    fun createNewFile(file: File): Boolean {
        // If the parent is missing or is a plain file, it is deleted and recreated as a directory.
        // Only the final createNewFile can throw.
        val parentFile = file.parentFile
        if (parentFile != null) {
            if (!parentFile.isDirectory) {
                parentFile.delete()
                parentFile.mkdirs()
            }
        }
        return file.createNewFile()
    }

    private fun createStoreDir(context: Context): File {
        val paths = getStoreRoots(context)
        // The first candidate that exists or can be created wins, in array order.
        for (path in paths) {
            val dir = File(path)
            if (ensureDir(dir)) {
                return dir
            }
        }
        val defaultDir = getDefaultStoreDir(context)
        if (ensureDir(defaultDir)) {
            return defaultDir
        }
        // Even on failure the default path is returned, so callers may receive a directory that
        // does not exist.
        L.error(TAG, "create store-dir failed : " + defaultDir.absolutePath)
        return defaultDir
    }

    private fun getDefaultStoreDir(context: Context): File {
        return if (hasSdCard()) {
            val external = Environment.getExternalStorageDirectory()
            val root = external.absolutePath + "/Android/data/" + getPackageName(context)
            File(root)
        } else {
            context.filesDir
        }
    }

    @Synchronized
    @JvmStatic
    fun getStoreDir(context: Context): File {
        if (EXTERNAL_DIR == null) {
            EXTERNAL_DIR = createStoreDir(context)
        }
        return EXTERNAL_DIR!!
    }

    private fun getStoreRoots(context: Context): Array<String> {
        return arrayOf("/sdcard/android/data/" + getPackageName(context) + "/",
            "/mnt/sdcard/android/data/" + getPackageName(context) + "/",
            "/sdcard2/android/data/" + getPackageName(context) + "/",
            "/mnt/sdcard2/android/data/" + getPackageName(context) + "/",
            "/udisk/android/data/" + getPackageName(context) + "/",
            "/mnt/udisk/android/data/" + getPackageName(context) + "/")
    }

    @JvmStatic
    fun mkdirIfNeed(dir: File) {
        // A plain file at the path is replaced with a directory.
        if (!dir.exists()) {
            dir.mkdirs()
        } else if (dir.isFile) {
            dir.delete()
            dir.mkdirs()
        }
    }

    fun appendToFile(file: File?, content: String?) {
        var write: BufferedWriter? = null
        try {
            // The second argument to FileOutputStream, true, opens the file in append mode, and
            // text is encoded as UTF-8. Failures are logged and never thrown to the caller.
            write = BufferedWriter(
                OutputStreamWriter(FileOutputStream(file, true), "UTF-8"),
                8192)
            write.append(content)
            write.flush()
        } catch (e: Exception) {
            L.error(TAG, "append to file failed : " + file?.absolutePath + " : " + e)
        } finally {
            try {
                write!!.close()
            } catch (ignored: Exception) {
            }
        }
    }

    fun delete(file: File?) {
        if (file == null || !file.exists()) {
            return
        }
        // Files are deleted before their parent, because a directory delete succeeds only when the
        // directory is empty. Individual results are ignored.
        if (file.isFile) {
            file.delete()
        } else if (file.isDirectory) {
            val list = file.listFiles()
            if (list == null || list.isEmpty()) {
                file.delete()
            } else {
                var i = 0
                val len = list.size
                while (i < len) {
                    delete(list[i])
                    i++
                }
                file.delete()
            }
        }
    }

    /**
     * Returns whether anything exists at the path afterwards, so an existing plain file also
     * yields true.
     */
    fun ensureDir(dir: File): Boolean {
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.exists()
    }

    fun getDisplayMetrics(context: Context): DisplayMetrics? {
        return context.resources.displayMetrics
    }

    fun getFileLength(file: File?): Long {
        // Gives 0 for null or missing files, so callers cannot tell those apart from an empty
        // file.
        return if (file == null || !file.exists()) {
            0
        } else {
            file.length()
        }
    }

    fun getPackageName(context: Context): String {
        return context.packageName
    }

    fun hasSdCard(): Boolean {
        val status = Environment.getExternalStorageState()
        // Only a fully mounted state counts. A read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(status, ignoreCase = true)
    }

    fun rmIfExists(file: String?) {
        rmIfExists(File(file))
    }

    fun rmIfExists(file: File) {
        if (!file.exists()) {
            return
        }
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (son in files) {
                    rmIfExists(son)
                }
            }
        }
        // After the children are handled, the entry is renamed to its path plus the current
        // milliseconds, for example "/x/a" becomes "/x/a123", and the renamed entry is deleted.
        val sAbsoluteName = file.absolutePath + System.currentTimeMillis()
        val sToBeDeleted = File(sAbsoluteName)
        file.renameTo(sToBeDeleted)
        sToBeDeleted.delete()
    }

    fun mkdirIfNeed(dir: String?) {
        mkdirIfNeed(File(dir))
    }
}
