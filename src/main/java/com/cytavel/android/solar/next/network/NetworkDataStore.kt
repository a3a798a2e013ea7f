/*
 * Persists network state in a named data store. It holds a string cache of HttpDNS results and a
 * `Long` named `apiTimeDelta` that defaults to 0, each bound to a stored field with a default and
 * a version label.
 */
package com.cytavel.android.solar.next.network

import com.vallenix.android.datastore.BaseDataStore
import com.google.gson.reflect.TypeToken

object NetworkDataStore : BaseDataStore("odin_network_data_store") {
    private val httpDNSCacheDelegate = bindDelegateField(String::class.java, "", null, "V1.0.0")
    var httpDNSCache: String by httpDNSCacheDelegate

    /**
     * `javaObjectType` gives the boxed `java.lang.Long` class instead of primitive `long`.
     */
    private val apiTimeDeltaDelegate = bindDelegateField(Long::class.javaObjectType, 0L, null, "V1.4.0")
    var apiTimeDelta by apiTimeDeltaDelegate

    // Gson type tokens for the cached HttpDNS entries per host
    class HttpDNSCacheList : TypeToken<Map<String, List<HttpDNSLogic.CacheEntity>>>()
    class HttpDNSCacheListCacheMap : TypeToken<Map<String, List<HttpDNSLogic.CacheEntity>>>()
}
