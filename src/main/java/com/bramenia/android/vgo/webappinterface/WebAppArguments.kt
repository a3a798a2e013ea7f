/*
 * Reads one named value from a bridge call map and builds the javascript: URL that calls a named
 * window callback.
 */
package com.bramenia.android.vgo.webappinterface

import android.util.Base64
import com.google.gson.Gson

object WebAppArguments {

    private val gson: Gson by lazy { Gson() }

    fun getArgument(map: Map<String, Any>, arg: String): Any? {
        // Requires "arguments" to be an ArrayList whose first element is a Map. Otherwise the cast
        // or get throws.
        val argument = (map.get("arguments") as ArrayList<Any>).get(0)
        return (argument as Map<*, *>).get(arg)
    }

    fun getCallback(callback: String?, callbackArg: Array<Any?>): String {
        if (callback != null && callback.isNotEmpty()) {
            // Base64.DEFAULT breaks lines, so newlines are removed to keep the JS string on one
            // line.
            val arg = gson.toJson(callbackArg).toByteArray().run {
                Base64.encodeToString(this, Base64.DEFAULT).replace("\n", "")
            }
            // For callback cb this gives javascript:(window.window.cb &&
            // window.window.cb("<base64>")).
            return String.format(
                "javascript:(window.%s && window.%s(\"%s\"))",
                String.format("window.%s", callback),
                String.format("window.%s", callback),
                arg
            )
        }
        // A null or empty callback gives an empty string.
        return ""
    }
}
