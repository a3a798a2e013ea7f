/*
 * Builds Retrofit service proxies that all share one lazily created OkHttpClient with fixed
 * timeouts, a cookie jar, request interceptors and any debug interceptors. Each
 * createRetrofitService call assembles a fresh Retrofit with a fixed converter chain, adds the
 * caller's factories after it, and returns the proxy as Any for the caller to cast. createService
 * is the shortcut for the default host. The init block defines a DNS lookup that prefers cached
 * HttpDNSLogic addresses, queues a refresh through the logic's handler when no entry is fresh, and
 * falls back to the system resolver.
 */
package com.cytavel.android.odin.network

import android.os.Message
import com.vallenix.android.solar.log.L
import com.google.gson.GsonBuilder
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.network.converter.GsonConverterFactoryWrapper
import com.cytavel.android.odin.network.converter.MoshiConverterFactoryWrapper
import com.cytavel.android.odin.network.converter.ScalarConverterFactoryWrapper
import com.cytavel.android.odin.network.interceptor.CommonRequestInterceptor
import com.cytavel.android.odin.network.interceptor.HttpCodeCheckInterceptor
import com.cytavel.android.odin.network.interceptor.NetworkInterceptor
import com.cytavel.android.odin.network.interceptor.TraceIdInterceptor
import com.cytavel.android.odin.network.interceptor.UserAgentInterceptor
import com.cytavel.android.solar.next.network.HttpDNSLogic
import com.cytavel.android.solar.next.network.converter.CheckDataConvertFactory
import com.cytavel.android.solar.next.network.converter.NullOnEmptyConverterFactory
import com.squareup.moshi.Moshi
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.zensazo.android.common.util.StringUtils
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

object ApiFactory {

    /**
     * The client is built on the first read of value, so the debug interceptors are collected only
     * at that moment. Every service created later reuses this one client.
     */
    private val okHttpClient = lazy {
        OkHttpClient()
            .newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .cookieJar(OdinCookieJar())
            .apply {
                addNetworkInterceptor(UserAgentInterceptor())
                addNetworkInterceptor(TraceIdInterceptor())
                addNetworkInterceptor(NetworkInterceptor())
                addNetworkInterceptor(CommonRequestInterceptor())
                // Application interceptors run in the order added, so this one wraps the debug
                // interceptors appended below and runs once per call, not once per network hop.
                addInterceptor(HttpCodeCheckInterceptor())
            }.apply {
                for (interceptor in CoreDelegateHelper.getDebugUtils().debugInterceptors) {
                    addInterceptor(interceptor)
                }
            }.build()
    }

    private val sharedMoshi = Moshi.Builder().build()

    init {
        // HTTP DNS resolver backed by the HttpDNSLogic cache; it is created but not attached to the client
        object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                val logic = HttpDNSLogic.getInstance()
                L.info("HttpDNSLogic", "getAddressByName:$hostname force update:true")
                val cached = logic.cacheMap[hostname]
                var candidates = ArrayList<HttpDNSLogic.CacheEntity>()
                if (cached != null && cached.size > 0) {
                    for (entity in cached) {
                        // An entry stays a candidate while its age in milliseconds is at most its
                        // ttl. For example, ttl 60000 updated 50000 ms ago qualifies, but 70000 ms
                        // ago does not.
                        if (CoreDelegateHelper.getTimeUtilsDelegate().getCurrentTimeMillis() - entity.updateTime <= entity.ttl) {
                            candidates.add(entity)
                        }
                    }
                }
                // entries still within 75% of their ttl need no refresh
                val fresh = ArrayList<HttpDNSLogic.CacheEntity>()
                if (candidates.size > 0) {
                    for (entity in candidates) {
                        if (CoreDelegateHelper.getTimeUtilsDelegate().getCurrentTimeMillis() - entity.updateTime
                            <= entity.ttl * 0.75f
                        ) {
                            fresh.add(entity)
                        }
                    }
                }
                // When nothing is fresh, the still-valid candidates are used for this lookup while
                // a refresh is queued. With ttl 60000 and age 50000, the entry is valid but past
                // 45000, so it is returned and also refreshed.
                if (fresh.size > 0) {
                    candidates = fresh
                } else {
                    try {
                        L.info(
                            "HttpDNSLogic",
                            "addTask:$hostname runningTask:${logic.runningTask} hasMessages:"
                                    + logic.handler.hasMessages(hostname.hashCode())
                        )
                        // The message id is the host's hash code, so hasMessages skips a host that
                        // is already queued, and runningTask skips the host currently being
                        // resolved. A blank host is never queued.
                        if (!StringUtils.isBlank(hostname) && hostname != logic.runningTask
                            && !logic.handler.hasMessages(hostname.hashCode())
                        ) {
                            val message = Message()
                            message.what = hostname.hashCode()
                            message.obj = hostname
                            logic.handler.sendMessage(message)
                        } else {
                            L.info("HttpDNSLogic", "task is added $hostname")
                        }
                    } catch (e: Exception) {
                        // A failure to queue is only reported, and the lookup still goes on to
                        // return cached or system addresses.
                        CrashReportManager.post(Exception("HttpDNSLogic:addTask = ${e.message}", e))
                    }
                }
                val addresses: List<InetAddress>? = if (candidates.size > 0) {
                    // Math.random is in [0,1), so the index covers 0 to size-1 and spreads lookups
                    // across the valid entries.
                    candidates[(Math.random() * candidates.size).toInt()].addresses
                } else {
                    null
                }
                // Falls back to the platform resolver when there are no candidates or the chosen
                // entry has no addresses.
                return if (addresses.isNullOrEmpty()) Dns.SYSTEM.lookup(hostname) else addresses
            }
        }
    }

    fun createRetrofitService(
        service: Class<*>,
        baseUrl: String,
        additionalConverterFactory: List<Converter.Factory>?
    ): Any {
        // Retrofit tries converter factories in the order they were added and uses the first one
        // that returns a converter. So the check and null-on-empty factories get the first chance,
        // and Moshi is reached only for types every earlier factory declines.
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient.value)
            .addConverterFactory(CheckDataConvertFactory())
            .addConverterFactory(NullOnEmptyConverterFactory())
            // 基础类型
            .addConverterFactory(ScalarConverterFactoryWrapper())
            // gson factory
            .addConverterFactory(
                GsonConverterFactoryWrapper(
                    GsonBuilder().setLenient().create()
                )
            )
            // moshi factory
            .addConverterFactory(
                MoshiConverterFactoryWrapper(sharedMoshi).apply {
                    factory = factory.asLenient()
                    lenient = true
                }
            )

        // Factories supplied by the caller come after the built-ins, so they only handle types
        // that every built-in declines.
        additionalConverterFactory?.forEach { builder.addConverterFactory(it) }

        return builder.build().create(service)
    }

    fun createService(
        service: Class<*>,
        baseUrl: String = CoreDelegateHelper.getUrlUtils().getHost()
    ): Any {
        // Passes no extra factories. The default base URL is read from the host again on each
        // call.
        return createRetrofitService(service, baseUrl, null)
    }
}
