package com.cytavel.android.vgo.webview.commands.utils

import com.google.gson.Gson

/**
 * The Gson that turns command payloads into plain maps.
 */
object VgoWebDecodeUtils {
    val gson: Gson by lazy { Gson() }
}
