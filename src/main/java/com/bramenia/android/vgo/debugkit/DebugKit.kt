/*
 * No-op debug hooks: init does nothing, and getOkHttpInterceptor ignores both callbacks and always
 * returns null.
 */
package com.bramenia.android.vgo.debugkit

import android.app.Application

object DebugKit {
    fun init(application: Application) {

    }

    fun getOkHttpInterceptor(
        encode: ((url: String, requestData: ByteArray) -> ByteArray)? = null,
        decode: ((url: String, responseData: ByteArray) -> ByteArray)? = null
    ): Any? {
        return null
    }
}
