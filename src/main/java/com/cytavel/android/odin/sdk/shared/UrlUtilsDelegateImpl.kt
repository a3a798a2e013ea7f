/*
 * Supplies the shared core's server and web urls. host always returns HOST_ONLINE, and
 * isHostOnline compares against it, so isHostOnline is true. As a result, every online/staging
 * choice here resolves to the prod.example address.
 */
package com.cytavel.android.odin.sdk.shared

import com.cytavel.android.odin.sdk.OdinCheckSdk
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.core.utils.UrlUtilsDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class UrlUtilsDelegateImpl : UrlUtilsDelegate, OdinProductImpl {
    private val HOST_DEBUG = "https://main.staging.example"
    private val HOST_ONLINE = "https://main.prod.example"

    /**
     * Returns a fixed address; the config call does not change it. getSolarServerHost works the
     * same way.
     */
    private fun getLeoServerHost(): String {
        OdinCheckSdk.config.isHostOnline()
        return "https://product611.prod.example"
    }

    private fun getSolarServerHost(): String {
        OdinCheckSdk.config.isHostOnline()
        return "https://product211.prod.example"
    }

    override val frogUrl: String
        get() {
        return if (isHostOnline()) "https://stats.prod.example/statV2" else "https://stats.staging.example/statV2"
    }

    override val host: String
        get() {
        // the config flag is read, but the online host is always used
        OdinCheckSdk.config.isHostOnline()
        return HOST_ONLINE
    }

    override val leoUrl: String
        get() {
        return if (isHostOnline()) "https://web-one.prod.example" else "https://web-one.staging.example"
    }

    override val serverHost: String
        get() {
        // Picks a host by product id: 611 gives the product611 host, 211 gives the product211
        // host, and any other id gives the main host.
        return when (CoreDelegateHelper.appConfig.hostProductId) {
            611 -> getLeoServerHost()
            211 -> getSolarServerHost()
            else -> host
        }
    }

    override val solarUrl: String
        get() {
        return if (isHostOnline()) "https://web-two.prod.example" else "https://web-two.staging.example"
    }

    override fun isCdnUrl(url: String): Boolean {
        // This is a plain substring check, so the marker may appear anywhere in the url, including
        // its path or query.
        return url.contains("cdn.example")
    }

    override fun isHostOnline(): Boolean {
        // Compares strings, so the result follows whatever host returns at the time of the call.
        return host == HOST_ONLINE
    }

    companion object {
        private val DEBUG = "debug"
        private val ONLINE = "online"
    }
}
