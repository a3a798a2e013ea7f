/*
 * Holds one shared Gson instance, created on first access.
 */
package com.vallenix.android.solar.push

import com.google.gson.Gson

object PushPrefStore {
    val gson by lazy { Gson() }
}
