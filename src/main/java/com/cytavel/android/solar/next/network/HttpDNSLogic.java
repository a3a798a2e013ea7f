/*
 * Resolves host names through an HTTP DNS service and caches the returned addresses. One lazily
 * created instance owns a background HandlerThread. Each Message whose obj is a host name runs
 * requestHost on that thread. requestHost encrypts the host, fetches the encrypted reply, decrypts
 * it and stores a list of CacheEntity under the host in cacheMap. cacheMap is a concurrent map
 * preloaded at construction from JSON saved in NetworkDataStore. runningTask names the host being
 * resolved on that thread, or is null when idle.
 */
package com.cytavel.android.solar.next.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vallenix.android.solar.log.L;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;
import com.cytavel.android.solar.next.network.util.Hex;
import com.bramenia.android.vgo.crashreport.CrashReportManager;
import com.bramenia.android.vgo.json.JsonMapperByGson;
import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.util.RegUtils;
import com.zensazo.android.common.util.StringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

/**
 * 域名连接工具
 */
public class HttpDNSLogic {

    /**
     * Lookups posted here run one at a time, in order, on the "httpdns" thread.
     */
    public final Handler handler;

    public static HttpDNSLogic instance;

    /**
     * TTL given to an address that the reply lists without its own TTL.
     */
    public final int ttlSeconds = 600;

    public final ConcurrentHashMap<String, List<CacheEntity>> cacheMap;
    /**
     * volatile so other threads see the host currently being resolved.
     */
    public volatile String runningTask;

    /**
     * Creates the instance on the first call under a class lock; later calls return the same
     * object.
     */
    public static HttpDNSLogic getInstance() {
        if (instance == null) {
            synchronized (HttpDNSLogic.class) {
                if (instance == null) {
                    instance = new HttpDNSLogic();
                }
            }
        }
        return instance;
    }


    /**
     * DNS get 请求接口
     */
    private static final String DNS_PATH
            = "http://119.29.29.98/d?dn=%s&id=%s&ttl=1";

    private HttpDNSLogic() {
        runningTask = null;
        HandlerThread handlerThread = new HandlerThread("httpdns");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    super.handleMessage(msg);
                    // msg.obj supplies the host through toString; a blank host is ignored.
                    String host = msg.obj.toString();
                    if (StringUtils.isNotBlank(host)) {
                        try {
                            runningTask = host;
                            // A failure inside requestHost is logged, and runningTask is still
                            // cleared afterwards.
                            requestHost(HttpDNSLogic.this, host);
                        } catch (Exception e) {
                            L.logException("HttpDNSLogic", e);
                        }
                        runningTask = null;
                    }
                } catch (Exception e) {
                    String message = "HttpDNSLogic:handleMessage = " + e.getMessage();
                    // Other failures, such as a null obj, are sent to the crash report wrapped
                    // with a message.
                    CrashReportManager.INSTANCE.post(new Exception(message, e));
                }
            }
        };

        // cache
        ConcurrentHashMap<String, List<CacheEntity>> httpDNSCache = null;
        String cacheJson = NetworkDataStore.INSTANCE.getHttpDNSCache();
        if (!StringsKt.isBlank(cacheJson)) {
            // The saved cache JSON is parsed into a map; if parsing yields null, an empty map is
            // used.
            Map cacheMap = JsonMapperByGson.INSTANCE.jsonToMap(cacheJson, (TypeToken) new NetworkDataStore.HttpDNSCacheList());
            if (cacheMap == null) {
                cacheMap = new LinkedHashMap<>();
            }
            // Copied into a concurrent map so the handler thread and readers can share it.
            httpDNSCache = new ConcurrentHashMap<>(cacheMap);
        } else {
            httpDNSCache = new ConcurrentHashMap<>();
        }
        this.cacheMap = httpDNSCache;
    }

    /**
     * 发请求到 httpDns 服务端获取解析结果
     */
    public static void requestHost(HttpDNSLogic logic, String host) {
        String ips[] = null;
        HttpURLConnection urlConnection = null;
        try {
            L.info("HttpDNSLogic", "request for host: " + host);
            // The trimmed host is encrypted to hex; an empty result means encryption failed, and
            // the cache stays untouched.
            String hex = encryptHex(host.trim());
            if (StringUtils.isBlank(hex)) {
                return;
            }
            // The hex host and DNS_ID fill the two %s slots of DNS_PATH.
            String url = String.format(DNS_PATH, hex, DnsConfig.DNS_ID);
            URL dnsUrl = new URL(url);
            urlConnection = (HttpURLConnection) dnsUrl.openConnection();
            // Five-second connect and read timeouts bound how long one lookup holds up the handler
            // thread.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setDoInput(true);
            urlConnection.connect();

            InputStream dataInputStream = urlConnection.getInputStream();
            Scanner scanner = new Scanner(dataInputStream);
            // Only the first whitespace-delimited token is decrypted; an empty or undecryptable
            // reply gives "" and leaves ips null.
            String info = decryptHex(scanner.hasNext() ? scanner.next() : "");
            L.info("HttpDNSLogic", "response for host: " + host + " ip: " + info);
            if (StringUtils.isNotBlank(info)) {
                // 0.0.0.0,0
                if (info.indexOf(";") > -1) {
                    // Several entries are split on ";"; a single entry is just trimmed.
                    ips = info.split(";");
                } else {
                    ips = new String[1];
                    ips[0] = info.trim();
                }
            }
        } catch (Throwable e) {
        } finally {
            urlConnection.disconnect();
        }
        // The cache changes only when a reply was parsed, so a failed request keeps the previous
        // list for the host.
        if (ips != null) {
            if (ips.length > 0) {
                List<CacheEntity> caches = new ArrayList<>();
                for (String ip : ips) {
                    // An "address,ttl" entry with a TTL of 300 gives 300000 ms; entries with extra
                    // commas or a text that is not an IP are skipped.
                    if (ip.indexOf(",") > -1) {
                        String ipExp[] = ip.split(",");
                        if (ipExp.length == 2 && RegUtils.isIpAddress(ipExp[0])) {
                            long createdAtMillis = CoreDelegateHelper.getTimeUtilsDelegate().getCurrentTimeMillis();
                            caches.add(new CacheEntity(createdAtMillis, 1000 * Long.valueOf(ipExp[1].trim()), ipExp[0]));
                        }
                    } else {
                        if (RegUtils.isIpAddress(ip)) {
                            long createdAtMillis = CoreDelegateHelper.getTimeUtilsDelegate().getCurrentTimeMillis();
                            // Without a TTL in the reply, the 600-second default gives 600000 ms.
                            caches.add(new CacheEntity(createdAtMillis, 1000 * logic.ttlSeconds, ip));
                        }
                    }
                }
                // Replaces any earlier list, even with an empty one when no entry passed the
                // checks.
                logic.cacheMap.put(host, caches);
            }
        }

    }


    /**
     * One cached address with its creation time and TTL, both in milliseconds.
     */
    public static class CacheEntity {
        public final long updateTime;
        public final List<InetAddress> addresses;
        public final long ttl;

        public CacheEntity(long createdAtMillis, long ttlMillis, String host) {
            this.updateTime = createdAtMillis;
            List<InetAddress> resolved = null;
            try {
                // The input is an IP literal here, which getAllByName turns into an address
                // without a lookup; on failure addresses stays null.
                resolved = Arrays.asList(InetAddress.getAllByName(host));
            } catch (Exception e) {
            }
            this.addresses = resolved;
            this.ttl = ttlMillis;
        }
    }

    public static class DnsConfig {
        private static final String DNS_ID = "DNS_ID_PLACEHOLDER";
    }


    private static final String _DES_KEY = "CHANGEME";

    /**
     * Reverses encryptHex: each pair of hex characters becomes one byte, high nibble first, and
     * the bytes are DES-decrypted. Odd length or any other failure returns "".
     */
    public static String decryptHex(String src) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(_DES_KEY.getBytes("utf-8"), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            // 十六进制解码
            char[] data = src.toCharArray();
            int len = data.length;
            if ((len & 0x01) != 0) {
                throw new Hex.HexDecodeException("Odd number of characters.");
            }
            // Two characters make each byte, so 16 hex characters give 8 bytes.
            byte[] bKey = new byte[len >> 1];
            for (int i = 0, j = 0; j < len; i++) {
                int f = Hex.toDigit(data[j], j) << 4;
                j++;
                f = f | Hex.toDigit(data[j], j);
                j++;
                bKey[i] = (byte) (f & 0xFF);
            }
            byte[] bPlainText = cipher.doFinal(bKey);
            // The plaintext bytes are read with the platform default charset.
            String plainText = new String(bPlainText);
            return plainText;
        } catch (Throwable e) {
            return "";
        }

    }

    /**
     * Encrypts the host's UTF-8 bytes with DES in ECB mode and PKCS5 padding, then writes each
     * byte as two hex characters; any failure returns "". Padding rounds up to 8-byte blocks, so a
     * 5-byte host gives 8 bytes, or 16 characters.
     */
    public static String encryptHex(String key) {
        try {
            byte[] bKeyByte = _DES_KEY.getBytes();
            SecretKeySpec secretKey = new SecretKeySpec(bKeyByte, "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] bKey = cipher.doFinal(key.getBytes("utf-8"));

            // 十六进制编码
            char[] digits = Hex.DIGITS;
            char[] out = new char[bKey.length << 1];
            for (int i = 0, j = 0; i < bKey.length; i++) {
                // Masking before the unsigned shift yields the high nibble 0–15 even for negative
                // bytes; byte 0xFF maps to index 15 twice.
                out[j++] = digits[(0xF0 & bKey[i]) >>> 4];
                out[j++] = digits[0x0F & bKey[i]];
            }
            return new String(out);
        } catch (Throwable e) {
            return "";
        }

    }

}
