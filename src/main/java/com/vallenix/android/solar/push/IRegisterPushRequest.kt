/*
 * Reports a push channel and token; returning true stops PushTargetManager's retries.
 */
package com.vallenix.android.solar.push

fun interface IRegisterPushRequest {
    fun register(channel: Int, token: String): Boolean
}
