/*
 * Gson TypeToken carrying the same generic map type, used to deserialize CacheEntity lists.
 */
package com.cytavel.android.odin.network

import com.cytavel.android.solar.next.network.HttpDNSLogic
import com.google.gson.reflect.TypeToken

class HttpDNSCacheMapType :
    TypeToken<Map<String?, List<HttpDNSLogic.CacheEntity?>?>?>()
