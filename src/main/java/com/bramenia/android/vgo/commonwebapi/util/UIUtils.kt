/*
 * Small UI helpers for short toasts and for dp to pixel conversions that read display metrics
 * through the Activity's window manager.
 */
package com.bramenia.android.vgo.commonwebapi.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import kotlin.jvm.JvmStatic

internal object UIUtils {
    /**
     * The context must be an Activity, or this cast throws ClassCastException; every conversion
     * below depends on it.
     */
    private fun getWindowManager(context: Context): WindowManager {
        return (context as Activity).windowManager
    }

    @JvmStatic
    fun toast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun toast(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Scales by density and truncates: 10dp at density 2.75 gives 27.5, which is returned as 27.
     */
    fun dip2pix(context: Context, dip: Float): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dip,
        getDisplayMetrics(context)
    ).toInt()

    fun dip2pix(context: Context, dip: Int): Int = dip2pix(context, dip.toFloat())

    fun getDisplayMetrics(context: Context): DisplayMetrics = DisplayMetrics().also {
        getWindowManager(context).defaultDisplay.getMetrics(it)
    }

    /**
     * Truncates the result: 100px at density 2.75 gives 36.36, which is returned as 36.
     */
    fun pix2dip(context: Context, px: Int): Int {
        val density = getDisplayMetrics(context).density
        return (px / density).toInt()
    }

    /**
     * Uses dip rather than sp, so the text ignores the user's font scale.
     */
    fun setTextSize(textView: TextView, dimension: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dimension)
    }
}
