/*
 * Reports whether the configuration string carries one of three multi-window markers. The answer
 * is cached process-wide for five seconds, and everMultiWindow remembers whether it was ever true.
 */
package com.cytavel.android.solar.next.camera.util

import android.content.Context
import android.os.Build

object HuaWeiEasyGoUtils {
    var everMultiWindow = false
        private set
    private var isMultiWindow = false
    private var lastCheckTime: Long = 0
    fun isInMultiWindowMode(context: Context?): Boolean {
        if (context == null) return false
        // The cache ignores which context is passed, so any call within 5000 ms of the last check
        // gets the stored answer. A null context returns false without touching the cache.
        if (System.currentTimeMillis() - lastCheckTime < 5 * 1000) return isMultiWindow
        lastCheckTime = System.currentTimeMillis()
        val config = context.resources?.configuration
        // 配置字符串中含有以下任一标记即视为多窗口模式
        @Suppress("ConstantConditionIf")
        isMultiWindow = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) false
            else (config?.toString()?.contains("hwMultiwindow-magic") == true
                 || config?.toString()?.contains("hw-magic-windows") == true
                 || config?.toString()?.contains("miui-magic-windows") == true)

        // Once true, everMultiWindow stays true for the rest of the process.
        everMultiWindow = everMultiWindow || isMultiWindow
        return isMultiWindow
    }
}
