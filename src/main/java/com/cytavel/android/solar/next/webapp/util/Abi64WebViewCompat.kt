/*
 * On API levels 25 to 27, and only while WebAppDataStore.isWebViewGpuCacheDel is false, obliterate
 * clears the Chromium WebView SharedPreferences. It then scans the app's data directory for
 * entries whose path contains "webview" and passes each of their children to visitFileRecursive.
 * That method descends until it meets a directory whose path contains "gpucache" and hands that
 * directory's children to deleteFileRecursive. Path matching ignores case, and nothing outside a
 * gpucache directory is deleted.
 */
package com.cytavel.android.solar.next.webapp.util

import android.content.Context
import android.os.Build
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.WebAppDataStore
import java.io.File
import java.util.Locale

object Abi64WebViewCompat {

    private const val CHROMIUM_PREFS_NAME = "WebViewChromiumPrefs"

    private const val APP_WEB_VIEW_DIR_NAME_LOWERCASE = "webview"

    private const val GPU_CACHE_DIR_NAME_LOWERCASE = "gpucache"

    /**
     * SDK_INT values for which obliterate does any work; every other level returns at the first
     * check.
     */
    private val versionList = listOf(25, 26, 27)

    /**
     * Removes depth-first: children go before their directory because File.delete fails on a
     * non-empty directory. The return values of delete are ignored, so entries that cannot be
     * removed stay without notice.
     */
    private fun deleteFileRecursive(delFile: File) {
        if (!delFile.exists()) return
        if (delFile.isDirectory) {
            val files = delFile.listFiles()
            if (files != null) {
                for (file in files) {
                    deleteFileRecursive(file)
                }
            }
            delFile.delete()
        } else {
            delFile.delete()
        }
    }

    /**
     * Deletes nothing until it reaches a directory whose absolute path contains "gpucache"; there
     * it deletes every child, keeps that directory and stops descending. For example, in
     * .../app_webview/Default/GPUCache the cache files go but GPUCache remains. Plain files met
     * outside such a directory are skipped.
     */
    private fun visitFileRecursive(delFile: File) {
        if (!delFile.exists()) return

        if (delFile.isDirectory) {
            val fullPath = delFile.absolutePath
            if (fullPath != null && fullPath.isNotEmpty()) {
                if (fullPath.lowercase().contains(GPU_CACHE_DIR_NAME_LOWERCASE)) {
                    val files = delFile.listFiles()
                    if (files != null) {
                        for (file in files) {
                            L.debug("Abi64WebViewCompat", "delete path: $fullPath")
                            deleteFileRecursive(file)
                        }
                    }
                    return
                }
            }

            val files = delFile.listFiles()
            if (files != null) {
                for (file in files) {
                    L.debug("Abi64WebViewCompat", "visit path: $fullPath")
                    visitFileRecursive(file)
                }
            }
        }
    }

    // 仅在 Android 7.1~8.1 上执行一次：清除 WebView 的 Chromium 配置和 GPU 缓存
    fun obliterate() {
        if (Build.VERSION.SDK_INT !in versionList) return
        // The flag is set before any cleanup, so an exception below still leaves it true and the
        // cleanup is not retried.
        if (WebAppDataStore.isWebViewGpuCacheDel) return
        WebAppDataStore.isWebViewGpuCacheDel = true
        try {
            val sc = CoreDelegateHelper.application.instance
            val chromiumPrefs = sc.getSharedPreferences(CHROMIUM_PREFS_NAME, Context.MODE_PRIVATE)
            chromiumPrefs.edit().clear().apply()
            val file = sc.filesDir
            if (file != null && file.parent != null) {
                // The parent of filesDir is the app's data directory; only its direct children are
                // tested for "webview".
                val parentFile = File(file.parent!!)
                if (parentFile.exists() && parentFile.isDirectory) {
                    // A null listing returns from obliterate entirely rather than skipping one
                    // entry.
                    val files = parentFile.listFiles() ?: return
                    for (delFile in files) {
                        val fullPath = delFile.absolutePath
                        if (fullPath != null && fullPath.isNotEmpty()) {
                            if (fullPath.lowercase(Locale.getDefault()).contains(APP_WEB_VIEW_DIR_NAME_LOWERCASE)
                            ) {
                                // 遍历 webview 目录下的子项
                                val childFiles = delFile.listFiles()
                                if (childFiles != null) {
                                    for (childFile in childFiles) {
                                        visitFileRecursive(childFile)
                                    }
                                }
                                L.debug("Abi64WebViewCompat", "delete path: $fullPath")
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            L.error("Abi64WebViewCompat", e.message)
        }
    }
}
