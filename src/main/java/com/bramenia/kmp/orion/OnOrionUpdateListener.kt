/*
 * Single-method callback that receives a success flag and an array of keys.
 */
package com.bramenia.kmp.orion

fun interface OnOrionUpdateListener {
    fun onUpdate(
        isSuccess: Boolean,
        keys: Array<String>,
    )
}
