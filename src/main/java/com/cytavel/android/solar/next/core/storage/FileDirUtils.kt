/*
 * Resolves the app's common and per-user storage roots and creates, repairs or removes files and
 * directories under them. The common root is the application's external files directory, or its
 * internal files directory when no external one is available. The user root adds the user id as a
 * subdirectory.
 */
package com.cytavel.android.solar.next.core.storage

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import java.io.File
import java.io.IOException

object FileDirUtils {

    /**
     * 该文件所在的父节点非文件夹时，将其删除再自动创建对应目录
     */
    @JvmStatic
    @Throws(IOException::class)
    fun createNewFile(file: File): Boolean {
        val dir = file.parentFile
        // A parent that exists as a plain file is deleted so that mkdirs can put a directory
        // there; createNewFile then returns false if the file already exists.
        if (dir != null && !dir.isDirectory) {
            dir.delete()
            dir.mkdirs()
        }
        return file.createNewFile()
    }

    /**
     * 通用文件根目录
     */
    @JvmStatic
    fun getCommonRootDir(): File {
        return getExternalOrInternalFilesDir()
    }

    /**
     * 获取应用外部（如无外部路径则为应用内部）路径
     */
    @JvmStatic
    fun getExternalOrInternalFilesDir(): File {
        return CoreDelegateHelper.application.instance.getExternalFilesDir(null)
            ?: CoreDelegateHelper.application.instance.filesDir
    }

    /**
     * 用户文件根目录
     */
    @JvmStatic
    fun getUserRootDir(): File {
        val userID = CoreDelegateHelper.userManager.getYTKUserId().toString()
        // For a user id of 42 this is <common root>/42.
        return File(getCommonRootDir(), userID)
    }

    @JvmStatic
    fun mkdirIfNeed(dir: File) {
        if (dir.exists().not()) {
            dir.mkdirs()
        } else if (dir.isFile) {
            dir.delete()
            dir.mkdirs()
        }
    }

    @JvmStatic
    fun rmIfExists(file: File) {
        if (file.exists().not()) {
            return
        }

        if (file.isDirectory) {
            // Children are removed first, because deleting a non-empty directory fails.
            file.listFiles()?.forEach(FileDirUtils::rmIfExists)
        }

        // The timestamp suffix gives the renamed path a name that differs from the original, so
        // the original path is freed before the delete.
        val recycledFile = File(file.absolutePath + System.currentTimeMillis())
        file.renameTo(recycledFile)
        recycledFile.delete()
    }

    /**
     * 获取公共文件子目录
     */
    fun getOrCreateDir(subPath: String): File {
        // Unlike mkdirIfNeed, this leaves a plain file at the path in place and returns it as is.
        val dir = File(getCommonRootDir(), subPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        return dir
    }
}
