/*
 * Shows short toasts and converts between dp, pixels and sp using the context's display metrics.
 */
package com.bramenia.android.vgo.basewebapi.util

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast

object UIUtils {

    @JvmStatic
    fun toast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun dip2pix(context: Context, dip: Int): Int {
        // Widens the Int to Float and uses the Float overload.
        return dip2pix(context, dip.toFloat())
    }

    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val resources = context.resources
        return resources.displayMetrics
    }

    fun pix2dip(context: Context, px: Int): Int {
        val density = getDisplayMetrics(context).density
        // Truncates instead of rounding: 3 px at density 2.0 gives 1 dip.
        return (px / density).toInt()
    }

    fun setTextSize(textView: TextView, dimension: Float) {
        // Treats the value as sp, so it follows the user's font scale as well as density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, dimension)
    }

    @JvmStatic
    fun toast(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Multiplies by density and truncates: 10 dp at density 2.75 gives 27.5, so 27 px.
     */
    fun dip2pix(context: Context, dip: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getDisplayMetrics(context)).toInt()
    }
}
