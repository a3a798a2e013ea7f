/*
 * Resolves hostnames for OkHttp, preferring HTTP DNS answers and falling back to the system
 * resolver when none are found. Depending on httpDnsEnabled, it either blocks on HttpDnsSdk or
 * reads HttpDNSLogic's shared cacheMap. In the cache path, entries are filtered by age against
 * their ttl, and a refresh message is queued on that logic's handler when nothing fresh remains.
 * Any non-empty answer is returned as is; only an empty one triggers the system lookup.
 */
package com.cytavel.android.solar.next.network.dns

import android.os.Message
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.network.HttpDNSLogic
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.zensazo.android.common.util.StringUtils
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException
import kotlin.coroutines.EmptyCoroutineContext

class HttpDns : Dns {
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        val addressList: MutableList<InetAddress> = ArrayList()
        val httpDnsAddresses: List<InetAddress> =
            if (httpDnsEnabled.value) {
                // Blocks the OkHttp thread calling lookup until the SDK answers; resolveAddresses
                // is marked for worker threads.
                runBlocking(EmptyCoroutineContext) {
                    HttpDnsSdk.resolveAddresses(hostname)
                }
            } else {
                val logic = HttpDNSLogic.getInstance()
                L.debug("HttpDNSLogic", "getAddressByName:$hostname force update:true")
                val cachedEntities: List<HttpDNSLogic.CacheEntity>? = logic.cacheMap[hostname]
                // Cached entries that are still within their ttl
                var validEntities = ArrayList<HttpDNSLogic.CacheEntity>()
                if (cachedEntities != null && cachedEntities.size > 0) {
                    for (entity in cachedEntities) {
                        // Age and ttl are compared in the units of currentTimeMillis. With ttl
                        // 600000, an entry aged 500000 is valid here but fails the 0.75 check
                        // below (limit 450000), so it is served while a refresh is queued.
                        if (CoreDelegateHelper.getTimeUtilsDelegate().currentTimeMillis - entity.updateTime <= entity.ttl) {
                            validEntities.add(entity)
                        }
                    }
                }
                // Entries younger than 75% of their ttl; if none, schedule a refresh
                val freshEntities = ArrayList<HttpDNSLogic.CacheEntity>()
                if (validEntities.size > 0) {
                    for (entity in validEntities) {
                        if (CoreDelegateHelper.getTimeUtilsDelegate().currentTimeMillis - entity.updateTime <= entity.ttl * 0.75f) {
                            freshEntities.add(entity)
                        }
                    }
                }
                // Stale but unexpired entries still answer this lookup; they are used only when no
                // fresh entry exists.
                if (freshEntities.size > 0) {
                    validEntities = freshEntities
                } else {
                    try {
                        L.debug(
                            "HttpDNSLogic",
                            "addTask:$hostname runningTask:${logic.runningTask} hasMessages:" +
                                logic.handler.hasMessages(hostname.hashCode())
                        )
                        // Skips queueing when this host is already being resolved or a message
                        // tagged with its hashCode is pending, so repeated lookups don't pile up
                        // tasks.
                        if (!StringUtils.isEmpty(hostname) && hostname != logic.runningTask &&
                            !logic.handler.hasMessages(hostname.hashCode())
                        ) {
                            val message = Message()
                            message.what = hostname.hashCode()
                            message.obj = hostname
                            logic.handler.sendMessage(message)
                        } else {
                            L.debug("HttpDNSLogic", "task is added $hostname")
                        }
                    } catch (e: Exception) {
                        // Failures here are reported and swallowed, so the lookup still returns
                        // cached or system addresses.
                        CrashReportManager.post(Exception("HttpDNSLogic:addTask = ${e.message}", e))
                    }
                }
                var addresses: List<InetAddress>? = null
                if (validEntities.size > 0) {
                    // Math.random() is below 1, so the index always falls within the list.
                    addresses = validEntities[(Math.random() * validEntities.size).toInt()].addresses
                }
                addresses ?: emptyList()
            }
        if (httpDnsAddresses.isNotEmpty()) {
            addressList.addAll(httpDnsAddresses)
        }

        var localDns = false
        if (addressList.isEmpty()) {
            // Throws UnknownHostException if the system resolver also fails, which ends the
            // lookup.
            addressList.addAll(Dns.SYSTEM.lookup(hostname))
            localDns = true
        }
        // Log for Debug Build
        if (CoreDelegateHelper.getAppConfig().isDebug) {
            L.info(
                "solar-httpdns", mapOf(
                    "httpDnsEnable" to httpDnsEnabled.value,
                    "ips" to addressList.joinToString(","),
                    "localDns" to localDns,
                    "hostname" to hostname
                )
            )
        }

        return addressList
    }
}
