/*
 * Deprecated singleton wrapper around the SDK's CookieSyncManager, with startSync, stopSync and
 * sync forwarding to it. createInstance must run before getInstance, which otherwise throws
 * IllegalStateException.
 */
package com.bramenia.android.vgo.webapp.core;

import android.content.Context;

@Deprecated
@SuppressWarnings("deprecation")
public class CookieSyncManager {
    private final com.tencent.smtt.sdk.CookieSyncManager delegate;
    private static volatile CookieSyncManager INSTANCE;

    private CookieSyncManager(Context context) {
        delegate = com.tencent.smtt.sdk.CookieSyncManager.createInstance(context);
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (INSTANCE == null) {
            // Stores the application context, so the singleton does not hold on to the caller's
            // context. Once created, later calls ignore their context argument.
            INSTANCE = new CookieSyncManager(context.getApplicationContext());
        }
        return INSTANCE;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("CookieSyncManager::createInstance() needs to be called before CookieSyncManager::getInstance()");
        }
        return INSTANCE;
    }

    public void startSync() {
        delegate.startSync();
    }

    public void stopSync() {
        delegate.stopSync();
    }

    public void sync() {
        delegate.sync();
    }
}
