/*
 * Provides file helpers around a per-app storage directory. getStoreDir works the directory out
 * once and caches it. It tries a fixed list of external roots, then Android/data on mounted
 * external storage, then internal files. The other methods are standalone helpers: recursive
 * deletion, creating files and directories where a plain file may block the path, file lengths,
 * and appending UTF-8 text with errors logged.
 */
package com.bramenia.android.vgo.basewebapi.util

import android.content.Context
import android.os.Environment
import android.util.DisplayMetrics
import com.vallenix.android.solar.log.L
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

/**
 * 文件工具
 */
@Suppress("KDocUnresolvedReference")
object FileUtils {
    private val TAG = "FileUtils"
    /**
     * Set once by getStoreDir and returned for the rest of the process, whatever context later
     * calls pass.
     */
    @Volatile
    private var EXTERNAL_DIR: File? = null

    /**
     * Returns the first root that exists or can be created, else the default dir. If even that
     * fails, it logs and still returns the path, so callers cannot assume it exists.
     */
    private fun createStoreDir(context: Context): File {
        for (root in getStoreRoots(context)) {
            val storeDir = File(root)
            if (ensureDir(storeDir)) {
                return storeDir
            }
        }

        val storeDir = getDefaultStoreDir(context)
        if (ensureDir(storeDir)) {
            return storeDir
        }

        val msg = "create store-dir failed : " + storeDir.absolutePath
        L.error(TAG, msg)
        return storeDir
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete fails on a
     * non-empty directory. Each delete's result is ignored.
     */
    fun delete(f: File?) {
        if (null != f && f.exists()) {
            if (f.isFile) {
                f.delete()
            } else if (f.isDirectory) {
                val children = f.listFiles()
                if (children == null || children.isEmpty()) {
                    f.delete()
                } else {
                    for (c in children) {
                        delete(c)
                    }
                    f.delete()
                }
            }
        }
    }

    @Throws(IOException::class)
    @JvmStatic
    fun createNewFile(destFile: File): Boolean {
        // A parent that is missing or is a plain file is deleted and recreated as directories.
        // File.createNewFile then returns false if destFile already exists, and throws IOException
        // if the directory still cannot be made.
        val dir = destFile.parentFile
        // 如果file的目录存在的是一个文件、就删除该文件
        if (dir != null && !dir.isDirectory) {
            dir.delete()
            dir.mkdirs()
        }
        return destFile.createNewFile()
    }

    /**
     * The result of mkdirs is not used; success is judged only by exists afterwards.
     */
    fun ensureDir(storeDir: File): Boolean {
        if (!storeDir.exists()) {
            storeDir.mkdirs()
        }
        return storeDir.exists()
    }

    fun getDisplayMetrics(context: Context): DisplayMetrics? {
        return context.resources.displayMetrics
    }

    fun getFileLength(f: File?): Long {
        // A null or missing file reports 0, the same as an empty file.
        return if (null != f && f.exists()) f.length() else 0
    }

    private fun getDefaultStoreDir(context: Context): File {
        // With external storage mounted this is <external>/Android/data/<package>, otherwise the
        // internal filesDir.
        return if (hasSdCard()) File(
            ( Environment.getExternalStorageDirectory().absolutePath
                    + "" + "/Android/data/"
                    + getPackageName(context))
        ) else context.filesDir
    }

    fun getPackageName(context: Context): String {
        return context.packageName
    }

    /**
     * 整个app的目录
     */
    @JvmStatic
    @Synchronized
    fun getStoreDir(context: Context): File {
        // @Synchronized makes the first computation run once even with concurrent callers, and the
        // context of that first call fixes the path.
        if (EXTERNAL_DIR == null) {
            EXTERNAL_DIR = createStoreDir(context)
        }
        return EXTERNAL_DIR!!
    }

    private fun getStoreRoots(context: Context): Array<String> {
        // Candidate roots, tried in this order: /sdcard, /mnt/sdcard, /sdcard2, /mnt/sdcard2,
        // /udisk, /mnt/udisk, each followed by android/data/<package>/.
        return arrayOf(
            "/sdcard/android/data/"
                    + getPackageName(context) + "" + "/",

            "/mnt/sdcard/android/data/"
                    + getPackageName(context) + "" + "/",

            "/sdcard2/android/data/"
                    + getPackageName(context) + "" + "/",

            "/mnt/sdcard2/android/data/"
                    + getPackageName(context) + "" + "/",

            "/udisk/android/data/"
                    + getPackageName(context) + "" + "/",

            "/mnt/udisk/android/data/"
                    + getPackageName(context) + "" + "/")
    }

    fun hasSdCard(): Boolean {
        // Compares the storage state with "mounted" ignoring case; any other state, including
        // read-only, counts as no card.
        return "mounted".equals(Environment.getExternalStorageState(), ignoreCase = true)
    }

    fun mkdirIfNeed(dir: String?) {
        // The !! throws NullPointerException for a null path.
        mkdirIfNeed(File(dir!!))
    }

    @JvmStatic
    fun mkdirIfNeed(dir: File) {
        // A plain file at the path is deleted so the directory can be made in its place; an
        // existing directory is left as is.
        if (!dir.exists()) {
            dir.mkdirs()
        } else {
            if (dir.isFile) {
                dir.delete()
                dir.mkdirs()
            }
        }
    }

    /**
     * 删除文件夹
     */
    fun rmIfExists(file: String?) {
        // As with mkdirIfNeed(String), a null path throws at the !!.
        rmIfExists(File(file!!))
    }

    fun rmIfExists(f: File) {
        // Children are removed first, recursively, so the directory is empty when its own delete
        // runs.
        if (f.exists()) {
            if (f.isDirectory) {
                val files = f.listFiles()
                if (files != null && files.isNotEmpty()) {
                    for (f: File in files) {
                        rmIfExists(f)
                    }
                }
            }

            // 先重命名再删除
            val name = f.absolutePath + System.currentTimeMillis()

            // The temporary name is the absolute path with the current milliseconds appended, e.g.
            // /data/x plus 123 gives /data/x123, which sits in the same directory as the original.
            val tmp = File(name)
            f.renameTo(tmp)

            tmp.delete()
        }
    }

    /**
     * Appends in UTF-8 with a buffer of 8192 characters; any error is logged.
     */
    fun appendToFile(file: File?, content: String?) {
        var writer: BufferedWriter? = null
        try {
            // Opens in append mode, creating the file if it is missing. A failure while opening or
            // writing is caught and logged, and errors on close are ignored.
            writer = BufferedWriter(
                OutputStreamWriter(FileOutputStream(file, true), "UTF-8"), 8192
            )
            writer.append(content)
            writer.flush()
        } catch (t: Exception) {
            L.error(TAG, "append to file failed : " + file?.absolutePath + " : " + t)
        } finally {
            try {
                writer?.close()
            } catch (e: Exception) {
            }
        }
    }
}
