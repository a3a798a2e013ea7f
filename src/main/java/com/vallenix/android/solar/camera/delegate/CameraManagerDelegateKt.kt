/*
 * Holds the top-level flag that CameraManagerDelegate reads when forwarding release. It is
 * computed once, when this file's class is loaded, by running getprop for the OPPO market name.
 * The function returns true for every probe result.
 */
@file:JvmName("CameraManagerDelegateKt")

package com.vallenix.android.solar.camera.delegate

import android.os.Build
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * 为 true 时 [CameraManagerDelegate.release] 会转发给真实的相机管理器
 */
var initialized = initReleaseFlag()

private fun initReleaseFlag(): Boolean {
    // 类加载时读取 OPPO 机型名，但无论结果如何 release 都会被转发
    if (!isOppoFindX()) {
        Build.VERSION.SDK_INT
    }
    return true
}

private fun isOppoFindX(): Boolean {
    val marketName = readMarketName()
    if (marketName.isNullOrBlank()) {
        return false
    }
    // The value is trimmed and compared without case, so " oppo find x " matches.
    return "OPPO Find X".equals(marketName.trim { it <= ' ' }, ignoreCase = true)
}

/**
 * 通过 getprop 读取 OPPO 机型名，失败时返回 null
 */
private fun readMarketName(): String? {
    var reader: BufferedReader? = null
    var process: Process? = null
    // Only the first output line is read. Any throwable gives null, and the reader and process are
    // closed on every path.
    return try {
        process = Runtime.getRuntime().exec("getprop ro.oppo.market.name")
        reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
        reader.readLine()
    } catch (e: Throwable) {
        null
    } finally {
        try {
            reader?.close()
        } catch (e: Throwable) {
        }
        process?.destroy()
    }
}
