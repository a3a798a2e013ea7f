/*
 * Finds the app's storage directories and creates or removes files and folders under them. Every
 * root comes from externalOrInternalFilesDir, so user and subpath directories follow the same
 * choice between external and internal storage.
 */
package com.cytavel.android.odin.core.storage

import com.cytavel.android.odin.core.CoreDelegateHelper
import java.io.File
import java.io.IOException

object FileDirUtils {

    @JvmStatic
    val commonRootDir
        get() = externalOrInternalFilesDir

    @JvmStatic
    val userRootDir: File
        get() {
            // This is worked out again on every access, so it follows the current user id, and the
            // directory is not created here.
            val userRootDirName = CoreDelegateHelper.userManager.YTKUserId.toString()
            return File(commonRootDir, userRootDirName)
        }

    /**
     * A failed mkdirs is not reported, so the returned File may not exist.
     */
    fun getOrCreateDir(subPath: String): File {
        val dir = File(commonRootDir, subPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * 获取外部存储目录，如果当前外部存储不可用则返回内部目录
     */
    @JvmStatic
    val externalOrInternalFilesDir: File
        get() {
            return CoreDelegateHelper.odinApplication.instance.getExternalFilesDir(null) ?: return CoreDelegateHelper.odinApplication.instance.filesDir
        }

    @JvmStatic
    fun mkdirIfNeed(dir: File) {
        if (!dir.exists()) {
            dir.mkdirs()
        } else if (dir.isFile) {
            // A plain file that sits on the path is deleted so the directory can take its place.
            dir.delete()
            dir.mkdirs()
        }
    }

    /**
     * Properly createNewFile function, create parent dirs before creating file.
     *
     * @param file file to be created.
     * @return true if success.
     * @throws IOException when parent dirs creation failed or can not create file in that dir.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun createNewFile(file: File): Boolean {
        val parent = file.parentFile
        // A parent that is not a directory, such as a plain file, is deleted and recreated as
        // directories before the file is created.
        if (parent != null && !parent.isDirectory) {
            parent.delete()
            parent.mkdirs()
        }
        return file.createNewFile()
    }

    @JvmStatic
    fun rmIfExists(file: File) {
        if (!file.exists()) {
            return
        }
        // Children are removed first, depth-first, because a directory must be empty before delete
        // succeeds.
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                rmIfExists(it)
            }
        }

        // 先移动文件，然后删除
        val fileNew = File(file.absolutePath + System.currentTimeMillis())
        file.renameTo(fileNew)
        fileNew.delete()
    }
}
