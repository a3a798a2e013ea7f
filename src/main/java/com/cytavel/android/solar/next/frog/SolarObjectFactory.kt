/*
 * Maps an integer selector to a single value built on demand: frog loggers and builders, two
 * OkHttp clients, Orion config flags, a list of bridge commands, Gson instances and delegates
 * fetched from LeoServiceRegistry. Each invoke runs the chosen branch again and returns a new
 * result, so any caching must be done by whoever holds the factory. Branch 17 depends on branch 16
 * by creating a second factory with selector 16.
 */
package com.cytavel.android.solar.next.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.SolarProductImpl
import com.cytavel.android.solar.next.core.getProductConfig
import com.cytavel.android.solar.next.core.utils.UrlUtilsDelegate
import com.cytavel.android.solar.next.klog.BasicFrogPostPolicy
import com.cytavel.android.solar.next.klog.Klog
import com.cytavel.android.solar.next.klog.LogStore
import com.cytavel.android.solar.next.klog.ProtobufFrogPoster
import com.cytavel.android.solar.next.network.ApiFactory
import com.cytavel.android.solar.next.network.OdinCookieJar
import com.cytavel.android.solar.next.network.dns.OrionBooleanData
import com.cytavel.android.solar.next.network.dns.httpDnsEnabled
import com.cytavel.android.solar.next.network.interceptor.CommonRequestInterceptor
import com.cytavel.android.solar.next.network.interceptor.HttpCodeCheckInterceptor
import com.cytavel.android.solar.next.network.interceptor.SignInterceptor
import com.cytavel.android.solar.next.network.interceptor.TraceIdInterceptor
import com.cytavel.android.solar.next.network.interceptor.UserAgentInterceptor
import com.cytavel.android.solar.next.webapp.config.client.OrionBooleanEnableData
import com.cytavel.android.solar.next.webapp.config.client.SOLAR_WEB_BUNDLE_PREHEAT_CONFIG
import com.cytavel.android.solar.next.webapp.config.client.WebBundlePreheatConfig
import com.cytavel.android.solar.next.webapp.bridge.command.*
import com.cytavel.android.solar.next.webapp.monitor.JsErrorMonitorConfig
import com.cytavel.android.solar.next.webapp.monitor.WebViewMonitorKLog
import com.google.gson.Gson
import com.cytavel.android.solar.next.webapp.share.createOdinShareChannelList
import com.cytavel.android.solar.searchsdkapi.DummyParentSupervisionDelegate
import com.cytavel.android.solar.searchsdkapi.DummySolarJumpDelegate
import com.cytavel.android.solar.searchsdkapi.ParentSupervisionDelegate
import com.cytavel.android.solar.searchsdkapi.SearchQueryDelegate
import com.cytavel.android.solar.searchsdkapi.SolarJumpDelegate
import com.cytavel.android.solar.searchsdkapi.ui.SolarUIConfigDelegate
import com.bramenia.android.leo.service.loader.LeoServiceRegistry
import com.zensazo.android.common.frog.core.FrogBuilder
import com.zensazo.android.common.frog.core.impl.DefaultProtobufFrogPoster
import com.zensazo.android.common.frog.logger.impl.FrogLogger

import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit
import kotlin.random.Random
import com.cytavel.android.solar.next.core.utils.ODIN_PRODUCT_ID
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

// Creates the object chosen by [selector]; used as a lazy initializer.
class SolarObjectFactory(@JvmField val selector: Int) : Function0<Any?> {
    /**
     * Any selector not listed, including negative values and values above 24, falls through to the
     * UrlUtilsDelegate lookup in the else branch.
     */
    override fun invoke(): Any? {
        return when(selector) {
            0 -> FrogBuilder()
                .apply {
                    // The frog endpoint comes from the registered UrlUtilsDelegate, so that
                    // service must be registered before this branch runs.
                    val url = LeoServiceRegistry.getService(UrlUtilsDelegate::class.java).frogUrl
                    poster = DefaultProtobufFrogPoster(url)
                    postPolicy = BaseFrogPostPolicy()
                }
                .build(CoreDelegateHelper.getApplication().instance)
            1 -> PrivacyInfoHandlerImpl()
            2 -> FrogLogger(FrogConnector(), emptyMap())
            3 -> CoreDelegateHelper.getKlogFactory().createKlogLogger()
            // This uses the same store, post policy and host choice as Klog.frogInstance, but
            // builds a separate instance. Klog.application must be set before this branch runs,
            // because LogStore and build both read it.
            4 -> FrogBuilder().apply {
                store = LogStore
                postPolicy = BasicFrogPostPolicy()

                // With the Default configuration, useOnlineHost returns false, so the test host is
                // used.
                val host = if (Klog.configuration.useOnlineHost()) {
                    "https://klog.example/leo-client-perf/android/leoreport"
                } else {
                    "https://klog-test.example/leo-client-perf/android/leoreport"
                }

                poster = ProtobufFrogPoster(host)
            }.build(Klog.application)
            5 -> {
                // Branch 6 repeats this client for SOLAR_PRODUCT_ID and adds a SignInterceptor.
                val productConfig = getProductConfig(ODIN_PRODUCT_ID)

                OkHttpClient().newBuilder().apply {
                    connectTimeout(60, TimeUnit.SECONDS)
                    readTimeout(60, TimeUnit.SECONDS)
                    writeTimeout(60, TimeUnit.SECONDS)
                    cookieJar(OdinCookieJar())
                    dns(ApiFactory.httpDns)

                    // Network interceptors run once for each network attempt, including redirects,
                    // so they shape the request that is actually sent.
                    addNetworkInterceptor(UserAgentInterceptor(productConfig))
                    addNetworkInterceptor(TraceIdInterceptor(productConfig))
                    addNetworkInterceptor(CommonRequestInterceptor(productConfig))
                    // As an application interceptor, HttpCodeCheckInterceptor runs once per call
                    // and sees the final response after redirects and retries.
                    addInterceptor(HttpCodeCheckInterceptor(productConfig))

                    // Debug interceptors are added last, so they see the request after the
                    // interceptors above and see the response first.
                    CoreDelegateHelper.getDebugUtils().debugInterceptors.forEach {
                        addInterceptor(it)
                    }
                }.build()
            }

            6 -> {
                val productConfig = getProductConfig(SOLAR_PRODUCT_ID)

                OkHttpClient().newBuilder().apply {
                    connectTimeout(60, TimeUnit.SECONDS)
                    readTimeout(60, TimeUnit.SECONDS)
                    writeTimeout(60, TimeUnit.SECONDS)
                    cookieJar(OdinCookieJar())
                    dns(ApiFactory.httpDns)

                    addNetworkInterceptor(UserAgentInterceptor(productConfig))
                    addNetworkInterceptor(TraceIdInterceptor(productConfig))
                    addNetworkInterceptor(CommonRequestInterceptor(productConfig))
                    // SignInterceptor is added after the three network interceptors before it, so
                    // it sees the request as they leave it.
                    addNetworkInterceptor(SignInterceptor(productConfig))
                    addInterceptor(HttpCodeCheckInterceptor(productConfig))

                    CoreDelegateHelper.getDebugUtils().debugInterceptors.forEach {
                        addInterceptor(it)
                    }
                }.build()
            }

            7 -> {
                // A missing httpdns entry yields true, so HTTP DNS stays on unless Orion turns it
                // off.
                CoreDelegateHelper.getOrionHelper()
                    .get("solar.android.httpdns", OrionBooleanData::class.java)?.enabled ?: true
            }

            8 -> {
                httpDnsEnabled
            }
            9 -> {
                HttpCodeCheckInterceptor.kickOutUser()
            }
            10 -> {
                HttpCodeCheckInterceptor.recoverFromUnauthorized()
            }
            11 -> {
                // Branches 11 and 19 each return a new default Gson.
                Gson()
            }
            12 -> {
                // Each call creates new command instances, so lists from two calls share no
                // command objects.
                listOf(
                    BasicInfoCommand(), GetFeedbackRawCommand(), SolarGetFeedbackRawCommand(), LogoutCommand(),
                    KickOutCommand(), RegisterDeviceCommand(), GetOrionDataCommand(), PostEventCommand(),
                    SetEventObserverCommand(), OdinShareAsImageCommand(), AddFrogCommand(), AddClogCommand(),
                    OdinOpenWebView(), OpenWebBrowser(), OdinShowLoading(), OdinHideLoading(),
                    OdinSetMemoryDataCommand(), OdinGetMemoryDataCommand(), OdinDeleteMemoryDataCommand(),
                    OdinSetLocalDataCommand(), OdinGetLocalDataCommand(), OdinDeleteLocalDataCommand(),
                    OdinSetUserGradeCommand(), OdinShowCommonAlertDialogCommand(), ShowCommonAlertDialogCommand(),
                    GetExperimentDataCommand()
                )
            }
            13 -> {
                WebViewMonitorKLog()
            }
            14 -> {
                // There is no default here, so a missing preheat config is returned as null.
                CoreDelegateHelper.orionHelper.get(SOLAR_WEB_BUNDLE_PREHEAT_CONFIG, WebBundlePreheatConfig::class.java)
            }
            15 -> {
                // A missing entry gives false, so screenshots stay off unless Orion enables them.
                CoreDelegateHelper.getOrionHelper()
                    .get("solar.android.webview.screenshot.enable", OrionBooleanEnableData::class.java)?.enable ?: false
            }
            16 -> {
                // This is the JS error monitor sampling rate; with no config it is 0.0.
                CoreDelegateHelper.orionHelper.get(
                    "solar.youxue.exercise.webview.jserror.monitor", JsErrorMonitorConfig::class.java
                )?.openRate ?: 0.0
            }
            17 -> {
                (SolarObjectFactory(16).invoke() as Double).let { it > 0.0 && Random.nextDouble() < it }
            }
            18 -> {
                createOdinShareChannelList()
            }
            19 -> {
                Gson()
            }
            20 -> {
                CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID)
            }
            21 -> {
                LeoServiceRegistry.getService(SearchQueryDelegate::class.java)
            }
            22 -> {
                LeoServiceRegistry.getService(SolarUIConfigDelegate::class.java)
            }
            23 -> {
                // Any Exception from the lookup falls back to DummySolarJumpDelegate, so callers
                // always get a delegate.
                try {
                    LeoServiceRegistry.getService(SolarJumpDelegate::class.java)
                } catch (e: Exception) {
                    DummySolarJumpDelegate()
                }
            }
            24 -> {
                try {
                    // On the same fallback rule, any Exception yields
                    // DummyParentSupervisionDelegate.
                    LeoServiceRegistry.getService(ParentSupervisionDelegate::class.java)
                } catch (e: Exception) {
                    DummyParentSupervisionDelegate()
                }
            }
            else -> {
                // Picks the first registered UrlUtilsDelegate that is a SolarProductImpl,
                // otherwise the last one registered. An empty list makes last() throw
                // NoSuchElementException.
                val services = LeoServiceRegistry.getServices(UrlUtilsDelegate::class.java)
                services.find {
                    it is SolarProductImpl
                } ?: services.last()
            }
        }
    }
}
