// Stand-in for Tencent HTTPDNS's init configuration; the resolver stand-in uses the system resolver, so only the cache switch matters.
package com.tencent.msdk.dns;

public class DnsConfig {
    final boolean cachedIpEnable;

    private DnsConfig(boolean cachedIpEnable) {
        this.cachedIpEnable = cachedIpEnable;
    }

    public static class Builder {
        private boolean cachedIpEnable;

        /**
         * Every setting except setCachedIpEnable is dropped here, while the real builder keeps
         * them for its HTTP DNS requests.
         */
        public Builder dnsId(String id) { return this; }
        public Builder dnsKey(String key) { return this; }
        public Builder desHttp() { return this; }
        public Builder logLevel(int level) { return this; }
        public Builder preLookupDomains(String... domains) { return this; }
        public Builder persistentCacheDomains(String... domains) { return this; }
        public Builder setUseExpiredIpEnable(boolean enable) { return this; }
        public Builder setCachedIpEnable(boolean enable) { cachedIpEnable = enable; return this; }
        public Builder timeoutMills(int millis) { return this; }
        public DnsConfig build() { return new DnsConfig(cachedIpEnable); }
    }
}
