/*
 * A shared Gson instance, created once on first access through lazy.
 */
package com.bramenia.android.common.webview.util

import com.google.gson.Gson

val gson: Gson by lazy {
    Gson()
}
