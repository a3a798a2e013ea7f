/*
 * Wraps HttpDnsSdk in three entry points: a blocking lookup capped at 200 ms, a background init,
 * and a background resolve whose result is discarded. Init and pre-resolve run on Dispatchers.IO
 * in GlobalScope, so callers return at once. All three catch any Throwable and log it under
 * "solar-httpdns" instead of passing it on.
 */
package com.cytavel.android.solar.next.network.dns

import android.content.Context
import com.vallenix.android.solar.log.L
import java.net.InetAddress
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/**
 * HttpDns 解析，200ms 内未拿到结果时返回空列表
 */
fun getAddressByName(host: String): List<InetAddress> = runBlocking {
    // runBlocking holds the calling thread until this finishes; withTimeoutOrNull gives null after
    // 200 ms, which the elvis below turns into an empty list.
    withTimeoutOrNull(200){
        try {
            HttpDnsSdk.resolveAddresses(host)
        } catch (throwable: Throwable) {
            L.error("solar-httpdns", "getAddressByName - ${throwable.stackTraceToString()}")
            // Errors and timeouts both give an empty list, so callers cannot tell them apart.
            emptyList()
        }
    } ?: emptyList()
}


/**
 * HttpDns 初始化
 */
@OptIn(DelicateCoroutinesApi::class)
fun initHttpDns(context: Context) {
    GlobalScope.launch(Dispatchers.IO) {
        try {
            L.info("solar-httpdns", "initHttpDns")
            HttpDnsSdk.init2(context)
        } catch (throwable: Throwable) {
            L.error("solar-httpdns", "initHttpDns - ${throwable.stackTraceToString()}")
        }
    }
}

/**
 * HttpDns 预解析
 */
@OptIn(DelicateCoroutinesApi::class)
fun preParseHttpDNS(host: String) {
    GlobalScope.launch(Dispatchers.IO) {
        try {
            HttpDnsSdk.resolveAddresses(host)
        } catch (throwable: Throwable) {
            L.error("solar-httpdns", "getAddressByName - ${throwable.stackTraceToString()}")
        }
    }
}
