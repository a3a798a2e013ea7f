package com.vallenix.android.firework.utils

import android.content.Context

object UIUtils {

    /**
     * Converts dp to whole pixels at the context's display density, rounded to the nearest pixel.
     */
    fun dp2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
