/*
 * Shows a toast either from a string resource id or from literal text.
 */
package com.bramenia.android.vgo.webapp

import android.content.Context

interface WebAppToastDelegate {

    fun toast(context: Context, resId: Int)

    fun toast(context: Context, text: String)

}
