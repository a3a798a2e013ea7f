/*
 * Settings supplied by the caller: a debug flag, a cache key, the host choice and extra request
 * info.
 */
package com.bramenia.kmp.orion

interface VgoOrionParams {
    val isDebuggable: Boolean

    fun requireCacheKey(): String

    fun useOnlineHost(): Boolean

    fun requireExtraInfo(): Array<VgoOrionExtraItem>
}
