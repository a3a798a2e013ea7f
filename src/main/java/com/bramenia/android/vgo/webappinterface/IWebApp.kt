/*
 * Contract for a host that shows a web page on a WebView and extends IWebViewLike. Callers load
 * URLs and attach a load listener, a UI delegate and callbacks. They register IWebAppApi objects
 * and forward activity results and visibility changes. Lifecycle listeners are added and removed
 * in pairs.
 */
package com.bramenia.android.vgo.webappinterface

import android.app.Activity
import android.content.Intent
import com.vallenix.android.solar.webappapi.annotation.IWebAppApi
import com.tencent.smtt.sdk.WebView
import com.bramenia.android.common.webview.base.IWebViewLike
import com.bramenia.android.common.webview.base.JsBridgeBean

interface IWebApp: IWebViewLike {
    fun load(url: String)
    fun setWebAppLoadListener(loadListener: WebAppLoadListener)
    fun setWebAppUiDelegate(uiDelegate: WebAppUiDelegate)
    fun setWebAppApiAppearCallback(apiAppearCallback: WebAppApiAppearCallback)
    fun setWebAppApiScrollToTopCallback(apiScrollToTopCallback: WebAppApiScrollToTopCallback)
    /**
     * This is nullable, so a host may have no activity.
     */
    val activity: Activity?
    val webAppUiDelegate: WebAppUiDelegate?
    val webView: WebView
    var frogPage: String
    override fun loadUrl(url: String)
    fun getUrl(): String?
    val webAppLoadDelegate: WebAppLoadListener?
    fun onVisibilityChanged(isVisible: Boolean)
    /**
     * register and unregister take the same IWebAppApi instance.
     */
    fun register(webAppApi: IWebAppApi)
    fun unregister(webAppApi: IWebAppApi)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun callback(callback: String)
    /**
     * A listener added here stays until it is passed to removeWebViewLifecycleListener.
     */
    fun addWebViewLifecycleListener(webViewLifecycleListener: WebViewLifecycleListener)
    fun removeWebViewLifecycleListener(webViewLifecycleListener: WebViewLifecycleListener)
    override fun post(runnable: Runnable): Boolean
    /**
     * 设置可见性变更时的js回调，当可见时，立即回调一次
     */
    fun setOnVisibilityChangeBean(onVisibilityChangeBean: JsBridgeBean)
}
