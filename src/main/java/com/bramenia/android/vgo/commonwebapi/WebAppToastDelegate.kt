/*
 * Two toast overloads, one taking an Int resource id and the other literal text.
 */
package com.bramenia.android.vgo.commonwebapi

import android.content.Context

interface WebAppToastDelegate {
    fun toast(context: Context, resId: Int)
    fun toast(context: Context, text: String)
}
