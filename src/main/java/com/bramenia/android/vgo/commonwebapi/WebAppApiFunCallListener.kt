/*
 * Receives a URL plus any number of named extras whose values may be null.
 */
package com.bramenia.android.vgo.commonwebapi

interface WebAppApiFunCallListener {
    fun onCommonWebappApiFucCall(url: String, vararg extras: Pair<String, Any?>)
}
