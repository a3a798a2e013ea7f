/*
 * Reports whether the configuration string contains either of two window markers, on Android P and
 * later only. The answer and its time are cached in shared object state, so for 5000 ms every call
 * returns it unchanged.
 */
package com.cytavel.android.odin.check.camera.util

import android.content.Context
import android.os.Build

/**
 * 华为极简模式辅助工具类
 */
object HuaWeiEasyGoUtils {
    fun isHuaWeiEasyGoMode(context: Context?): Boolean {
        // A null context returns false without updating the cache.
        if (context == null) return false
        val currentTime = System.currentTimeMillis()
        // 这里做了一个5s的频率限制，防止频繁的回调
        if (currentTime - lastUpdateTime < throttleDuration) return lastResult

        lastResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val windowLayout = context.resources?.configuration?.toString()
            windowLayout?.contains("hwMultiwindow-magic") == true || windowLayout?.contains("hw-magic-windows") == true
        } else false
        lastUpdateTime = currentTime
        return lastResult
    }

    private val throttleDuration = 5000L
    private var lastUpdateTime = 0L
    private var lastResult = false
}
