/*
 * Wraps MSDKDnsResolver. init2 configures it once with an app context, after which
 * resolveAddresses turns its semicolon-separated IP string into InetAddress values.
 */
package com.cytavel.android.solar.next.network.dns

import android.content.Context
import androidx.annotation.WorkerThread
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.tencent.msdk.dns.DnsConfig
import com.tencent.msdk.dns.MSDKDnsResolver
import java.net.InetAddress
import java.net.UnknownHostException

object HttpDnsSdk {

    @WorkerThread
    fun resolveAddresses(host: String): List<InetAddress> {
        val ipsStr = MSDKDnsResolver.getInstance().getAddrByName(host)
        // A null reply yields an empty list.
        val ips = ipsStr?.split(";")
        if (ips.isNullOrEmpty()) {
            return emptyList()
        }
        val list = ArrayList<InetAddress>(ips.size)
        for (ip in ips) {
            // Entries equal to "0" are dropped without a lookup.
            if ("0" == ip) {
                continue
            }
            try {
                // Entries that InetAddress cannot parse or resolve are skipped, so the list may be
                // shorter than ips.
                list.add(InetAddress.getByName(ip))
            } catch (ignored: UnknownHostException) {
            }
        }
        return list
    }

    @JvmStatic
    fun init2(context: Context) {
        // 设置初始化参数
        val config = DnsConfig.Builder()
            .dnsId("YOUR_DNS_ID")
            .dnsKey("YOUR_DNS_KEY")
            .desHttp()
        if (CoreDelegateHelper.getAppConfig().isDebug) {
            config.logLevel(2)
        }
        // 根据初始化参数生成初始配置
        val initConfig = config
            .preLookupDomains("host-one.example", "host-two.example")
            .persistentCacheDomains("host-one.example", "host-two.example")
            .setUseExpiredIpEnable(false)
            .setCachedIpEnable(true)
            .timeoutMills(2000)
            .build()
        // 根据配置初始化MSDKDnsResolver
        MSDKDnsResolver.getInstance().init(context, initConfig)
    }
}
