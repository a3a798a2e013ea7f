/*
 * Builds and holds the CommonWebView JavaScript interface for a web app, together with its media
 * and screenshot helpers. Construction runs init(), which creates the helpers and the interface
 * and then hands the config, the web app and this object to CommonWebAppApiInitHelper. Activity
 * results go to the media helper, and bridges are registered through the indexing operator.
 */
package com.bramenia.android.vgo.commonwebapi.webapi

import android.content.Intent
import com.vallenix.android.solar.webappapi.annotation.IWebAppApi
import com.bramenia.android.common.webview.CommonWebViewInterface
import com.bramenia.android.common.webview.base.JsBridge
import com.bramenia.android.common.webview.base.JsBridgeBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.webapi.helper.CommonWebAppApiInitHelper
import com.bramenia.android.vgo.commonwebapi.webapi.helper.MediaWebAppApiHelper
import com.bramenia.android.vgo.commonwebapi.webapi.helper.ShareScreenShotBrowserHelper
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.bramenia.android.vgo.webappinterface.IWebAppRegisterable

class CommonWebAppApi(val webApp: IWebApp, private val commonWebApiConfig: CommonWebApiConfig) : IWebAppApi, IWebAppRegisterable {
    
    /**
     * Runs at construction. The lateinit fields below have no initializers, so the values init()
     * assigns here are kept.
     */
    init {
        init()
    }

    lateinit var commonWebViewInterface: CommonWebViewInterface
    lateinit var mediaWebAppApiHelper: MediaWebAppApiHelper
    lateinit var shareScreenShotBrowserHelper: ShareScreenShotBrowserHelper

    override fun getName(): String = "CommonWebView"

    override fun getJavascriptInterface(): Any = commonWebViewInterface

    override fun onAttach() {}

    override fun onDetach() {

    }

    fun init() {
        mediaWebAppApiHelper = MediaWebAppApiHelper(commonWebApiConfig, webApp)
        shareScreenShotBrowserHelper = ShareScreenShotBrowserHelper(commonWebApiConfig, webApp)
        commonWebViewInterface = CommonWebViewInterface(webApp)

        // Runs last, so the interface and helpers already exist when this object is passed on;
        // reading a lateinit field before it is assigned throws.
        CommonWebAppApiInitHelper.init(commonWebApiConfig, webApp, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Any?) {
        // A result that is not an Intent is passed on as null.
        mediaWebAppApiHelper.onActivityResult(requestCode, resultCode, intent as? Intent)
    }

    /**
     * Lets callers write api[BeanClass::class.java] = bridge, which is forwarded to the
     * interface's set.
     */
    operator fun set(key: Class<out JsBridgeBean>, value: JsBridge<*>) {
        commonWebViewInterface.run { set(key, value) }
    }

}
