/*
 * Runs a one-time cleanup on API 25 to 27: it clears the WebView Chromium shared preferences, then
 * looks in the app data directory for entries whose path contains "webview" and empties every
 * directory below them whose path contains "gpucache". obliterate is the only entry point.
 * visitFileRecursive finds the cache directories and deleteFileRecursive removes their contents. A
 * persisted flag in WebAppDataStore makes later calls return early.
 */
package com.cytavel.android.odin.webapp.util

import android.content.Context
import android.os.Build
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.WebAppDataStore
import java.io.File
import java.util.Locale

internal object Abi64WebViewCompat {

    /**
     * The versions was Android 8.1(API 27), 8.0(API 26), and 7.1(API 25).
     */
    private val versionList = listOf(27, 26, 25)

    // WebView Chromium 内核本地的本地保存key值
    private const val CHROMIUM_PREFS_NAME = "WebViewChromiumPrefs"
    private const val APP_WEB_VIEW_DIR_NAME_LOWERCASE = "webview"
    private const val GPU_CACHE_DIR_NAME_LOWERCASE = "gpucache"

    /**
     * Deletes children before their directory, because File.delete fails on a directory that is
     * not empty; a missing file is a no-op.
     */
    private fun deleteFileRecursive(file: File) {
        if (!file.exists()) {
            return
        }
        if (!file.isDirectory) {
            file.delete()
        } else {
            file.listFiles()?.forEach { deleteFileRecursive(it) }
            file.delete()
        }
    }

    /** 遍历目录，只删除路径含 gpucache 的目录下的内容 */
    private fun visitFileRecursive(file: File) {
        if (!file.exists()) {
            return
        }
        if (file.isDirectory.not()) {
            return
        }
        val path = file.absolutePath
        // The match is on the whole absolute path, so for a directory such as
        // .../app_webview/Default/GPUCache its children are deleted while the GPUCache directory
        // itself stays.
        if (path.isNotEmpty() && path.lowercase().contains(GPU_CACHE_DIR_NAME_LOWERCASE)) {
            val files = file.listFiles()
            if (files.isNullOrEmpty().not()) {
                files?.forEach {
                    L.info("Abi64WebViewCompat", "delete path: $path")
                    deleteFileRecursive(it)
                }
            }
        } else {
            val files = file.listFiles()
            if (files.isNullOrEmpty().not()) {
                files?.forEach {
                    L.info("Abi64WebViewCompat", "visit path: $path")
                    visitFileRecursive(it)
                }
            }
        }
    }

    /** 清除 WebView Chromium 本地配置，并擦除本地 WebView 目录中的 GPU 缓存 */
    fun obliterate() {
        // 非这指定版本，都不处理
        if (Build.VERSION.SDK_INT !in versionList) return
        if (WebAppDataStore.isWebViewGpuCacheDel) return
        // The flag is written before the cleanup, so the work counts as done even if an exception
        // is thrown below, and it is not retried.
        WebAppDataStore.isWebViewGpuCacheDel = true
        try {
            val context = CoreDelegateHelper.odinApplication.instance

            context.getSharedPreferences(CHROMIUM_PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply()

            // 获取当前appData目录的路径
            val appDataDirFile = context.filesDir ?: return
            // The parent of filesDir is the app's data directory, whose direct entries are scanned
            // for WebView data folders.
            val parentPathString = appDataDirFile.parent ?: return
            val parentFile = File(parentPathString)
            if (parentFile.exists() && parentFile.isDirectory) {
                val files = parentFile.listFiles()
                if (files.isNullOrEmpty().not()) {
                    files?.forEach {
                        val path = it.absolutePath
                        if (path.isNotEmpty() && path.lowercase(Locale.getDefault()).contains(APP_WEB_VIEW_DIR_NAME_LOWERCASE)) {
                            val wwwFiles = it.listFiles()
                            if (files.isNullOrEmpty().not()) {
                                wwwFiles?.forEach { innerFile ->
                                    visitFileRecursive(innerFile)
                                }
                            }
                            L.info("Abi64WebViewCompat", "delete path: $path")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only logged; the caller never sees them.
            L.error("Abi64WebViewCompat", e.message)
        }
    }
}
