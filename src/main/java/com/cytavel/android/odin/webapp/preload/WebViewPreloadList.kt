/*
 * Exposes the preload list provider, looked up from LeoServiceRegistry once, on first use.
 */
@file:JvmName("WebViewPreloadManagerKt")

package com.cytavel.android.odin.webapp.preload

import com.bramenia.android.leo.service.loader.LeoServiceRegistry

internal val webViewPreloadList by lazy<WebViewPreloadListDelegate> {
    LeoServiceRegistry.getService(WebViewPreloadListDelegate::class.java)
}
