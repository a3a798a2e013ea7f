// Stand-in for Tencent HTTPDNS's resolver: names are resolved by the system resolver; answers are "ip;ip..." or "0" when none.
package com.tencent.msdk.dns;

import android.content.Context;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class MSDKDnsResolver {
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();
    private final Map<String, String> cache = new HashMap<>();
    private DnsConfig config;

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DnsConfig config) {
        this.config = config;
    }

    public String getAddrByName(String host) {
        boolean useCache = config != null && config.cachedIpEnable;
        synchronized (cache) {
            if (useCache && cache.containsKey(host)) return cache.get(host);
        }
        StringBuilder ips = new StringBuilder();
        try {
            for (InetAddress a : InetAddress.getAllByName(host)) {
                if (ips.length() > 0) ips.append(';');
                ips.append(a.getHostAddress());
            }
        } catch (Exception ignored) {
        }
        String answer = ips.length() == 0 ? "0" : ips.toString();
        // Cached answers never expire in this stub, while the real resolver keeps them only as
        // long as the DNS answer's TTL.
        if (useCache && ips.length() > 0) synchronized (cache) { cache.put(host, answer); }
        return answer;
    }
}
