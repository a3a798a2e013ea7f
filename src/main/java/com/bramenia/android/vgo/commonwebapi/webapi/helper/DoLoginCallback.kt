/*
 * Defines the callback pair for a login attempt: success, or failure with an integer error code.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

interface DoLoginCallback {
    fun onSuccess()
    fun onFail(errorCode: Int)
}
