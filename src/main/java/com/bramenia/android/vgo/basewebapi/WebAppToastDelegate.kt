/*
 * Displays a toast from either literal text or a string resource id.
 */
package com.bramenia.android.vgo.basewebapi

import android.content.Context

interface WebAppToastDelegate {
    fun toast(context: Context, text: String)
    fun toast(context: Context, resId: Int)
}
