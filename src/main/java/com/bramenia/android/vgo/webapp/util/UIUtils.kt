/*
 * Small UI helpers: short toasts, plus conversions between dp and pixels based on the context's
 * display density.
 */
package com.bramenia.android.vgo.webapp.util

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast
import kotlin.jvm.JvmStatic

object UIUtils {
    @JvmStatic
    fun toast(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }


    @JvmStatic
    fun toast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun getDisplayMetrics(context: Context): DisplayMetrics {
        return context.resources.displayMetrics
    }

    /**
     * Delegates to the Float overload so both share one conversion.
     */
    fun dip2pix(context: Context, dip: Int): Int {
        return dip2pix(context, dip.toFloat())
    }

    /**
     * The result is truncated, not rounded: 10.3dp at density 2.0 gives 20.6, returned as 20.
     */
    fun dip2pix(context: Context, dip: Float): Int {
        val metrics = getDisplayMetrics(context)
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics).toInt()
    }


    /**
     * Integer division by density is truncated: 300px at density 2.75 gives 109.09, returned as
     * 109.
     */
    fun pix2dip(context: Context, px: Int): Int {
        val metrics = getDisplayMetrics(context)
        val result = px / metrics.density
        return result.toInt()
    }

    /**
     * Dip units do not apply the user's font scale, unlike sp.
     */
    fun setTextSize(textView: TextView, dimension: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dimension)
    }
}
