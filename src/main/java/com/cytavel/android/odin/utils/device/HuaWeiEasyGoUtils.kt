package com.cytavel.android.odin.utils.device

import android.content.Context
import android.os.Build

object HuaWeiEasyGoUtils {

    private var lastUpdateTime: Int = 0
    private var lastResult = false
    /**
     * A null context gives false, and releases before Android P always report false; otherwise
     * either magic-window marker in the configuration text counts.
     */
    fun isHuaWeiEasyGoMode(context: Context?): Boolean {
        if (context == null) return false
        // Reuse the previous result within a 5 second window
        if (System.currentTimeMillis() - lastUpdateTime < 5_000) return lastResult
        var inHuaWeiEasyGoMode = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The Huawei magic window mode shows up in the configuration's string form
            val configuration = context.resources?.configuration?.toString()
            inHuaWeiEasyGoMode = configuration?.contains("hwMultiwindow-magic") == true ||
                configuration?.contains("hw-magic-windows") == true
        }
        return inHuaWeiEasyGoMode.also {
            lastResult = it
        }
    }

}
