/*
 * Stores and reads a WebView's current main-frame URL as a view tag under a fixed id; a tag that
 * is not a String reads back as null.
 */
@file:JvmName("OdinWebViewClientDelegateKt")

package com.cytavel.android.solar.next.webapp.config.client

import com.cytavel.android.solar.next.webapp.R
import com.tencent.smtt.sdk.WebView

fun WebView.getCurMainFrameUrl(): String? {
    return getTag(R.id.solar_webview_main_frame_url) as? String
}

fun WebView.setCurMainFrameUrl(curMainFrameUrl: String?) {
    setTag(R.id.solar_webview_main_frame_url, curMainFrameUrl)
}
