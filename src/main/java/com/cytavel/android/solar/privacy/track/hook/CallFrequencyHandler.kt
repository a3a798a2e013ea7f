/*
 * Two LRU caches of timestamped strings, holding at most 20 and 25 entries, keyed by (Class,
 * String, String) and by (Int, String).
 */
package com.cytavel.android.solar.privacy.track.hook

import android.util.LruCache

object CallFrequencyHandler {
    val macValues = LruCache<Triple<Class<*>, String, String>, CacheEntry<String>>(20)

    val hostValues = LruCache<Pair<Int, String>, CacheEntry<String>>(25)

    /**
     * 緩存實體
     */
    data class CacheEntry<out T>(val value: T, val timestamp: Long = 0L)
}
