/*
 * Holds one process-wide Gson, built on first access to gson.
 */
package com.vallenix.android.firework.utils

import com.google.gson.Gson

object GsonUtils {
    val gson: Gson by lazy { Gson() }
}
