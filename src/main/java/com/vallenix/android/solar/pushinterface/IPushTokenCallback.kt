/*
 * Receives the result of a token request as an integer code and a token string.
 */
package com.vallenix.android.solar.pushinterface

interface IPushTokenCallback {

    fun onTokenResult(code: Int, token: String)
}
