/*
 * Wraps the SDK's WebView cookie manager in a lazily created, process-wide singleton. The
 * constructor obtains the SDK delegate once, and every public method forwards to that delegate.
 * The setters and acceptThirdPartyCookies are synchronized on this instance, so they run one at a
 * time against each other. The getters, flush and the remove methods do not take that lock.
 */
package com.bramenia.android.vgo.webapp.core;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * 涉及到 WebView 的 Cookie 管理类
 */
@SuppressWarnings("deprecation")
public class CookieManager {
    private final com.tencent.smtt.sdk.CookieManager delegate;
    /**
     * Volatile lets the unlocked null check in getInstance see a fully constructed instance once
     * another thread has published it.
     */
    private static volatile CookieManager INSTANCE;

    private CookieManager() {
        delegate = com.tencent.smtt.sdk.CookieManager.getInstance();
    }

    public static CookieManager getInstance() {
        // The first check skips the lock after creation. The second check, inside the lock, stops
        // two racing threads from each building an instance.
        if (INSTANCE == null) {
            synchronized (CookieManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CookieManager();
                }
            }
        }
        return INSTANCE;
    }

    public boolean acceptCookie() {
        return delegate.acceptCookie();
    }

    public synchronized boolean acceptThirdPartyCookies(WebView webview) {
        return delegate.acceptThirdPartyCookies(webview);
    }

    public void flush() {
        delegate.flush();
    }

    public String getCookie(String url) {
        return delegate.getCookie(url);
    }

    public boolean hasCookies() {
        return delegate.hasCookies();
    }

    @Deprecated
    public void removeAllCookie() {
        delegate.removeAllCookie();
    }

    public void removeAllCookies(ValueCallback<Boolean> valuecallback) {
        delegate.removeAllCookies(valuecallback);
    }

    @Deprecated
    public void removeExpiredCookie() {
        delegate.removeExpiredCookie();
    }

    @Deprecated
    public void removeSessionCookie() {
        delegate.removeSessionCookie();
    }

    public void removeSessionCookies(ValueCallback<Boolean> valuecallback) {
        delegate.removeSessionCookies(valuecallback);
    }

    public synchronized void setAcceptCookie(boolean flag) {
        delegate.setAcceptCookie(flag);
    }

    public synchronized void setAcceptThirdPartyCookies(WebView webview, boolean flag) {
        delegate.setAcceptThirdPartyCookies(webview, flag);
    }

    public synchronized void setCookie(String url, String value) {
        // Passes false as the flag to the three-argument overload. Both methods synchronize on
        // this instance, and the lock is re-entrant, so this nested call is allowed.
        setCookie(url, value, false);
    }

    public void setCookies(Map<String, String[]> map) {
        delegate.setCookies(map);
    }

    public synchronized void setCookie(String url, String value, boolean flag) {
        delegate.setCookie(url, value, flag);
    }

    public synchronized void setCookie(String url, String value, ValueCallback<Boolean> callback) {
        delegate.setCookie(url, value, callback);
    }
}
