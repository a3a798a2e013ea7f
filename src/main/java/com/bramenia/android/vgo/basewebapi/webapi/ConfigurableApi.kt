/*
 * Gives subclasses the BaseWebApiConfig stored as a tag on their WebView, looked up at each access
 * and throwing IllegalStateException when absent.
 */
package com.bramenia.android.vgo.basewebapi.webapi

import com.tencent.smtt.sdk.WebView
import com.bramenia.android.vgo.basewebapi.BaseWebApiConfig
import com.bramenia.android.vgo.basewebapi.R

abstract class ConfigurableApi {
    abstract val webView: WebView
    val webApiConfig: BaseWebApiConfig
        get() {
            val config = webView.getTag(R.id.vgo_basewebapi_tag_baseapiconfig) as? BaseWebApiConfig
            return config ?: throw IllegalStateException("BaseWebApiConfig must be set!")
        }
}
