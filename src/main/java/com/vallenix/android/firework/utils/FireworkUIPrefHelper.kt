/*
 * Gives one shared handle on the private "preference.firework" SharedPreferences, plus a Gson
 * built on first use. MigrateOldPrefsRunnable reads and parses the old JSON through this helper.
 */
package com.vallenix.android.firework.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

class FireworkUIPrefHelper private constructor(context: Context) {
    companion object {
        @Volatile
        private var instance: FireworkUIPrefHelper? = null

        fun getInstance(context: Context): FireworkUIPrefHelper {
            // Reads the volatile field once into a local, then checks it again under the lock so
            // only one helper is created.
            var prefHelper = instance
            if (prefHelper != null) {
                return prefHelper
            }
            synchronized(FireworkUIPrefHelper::class.java) {
                prefHelper = instance
                return if (prefHelper != null) {
                    prefHelper
                } else FireworkUIPrefHelper(context).also { instance = it }
            }
        }
    }

    private val context: Context = context.applicationContext

    val gson: Lazy<Gson> = lazy { Gson() }

    fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences("preference.firework", Context.MODE_PRIVATE)
    }
}
