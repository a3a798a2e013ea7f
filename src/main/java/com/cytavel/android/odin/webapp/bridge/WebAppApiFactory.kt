/*
 * Builds the API objects that a web app exposes to its page. The first path stores the config as a
 * tag on the web view and wraps the web app in WebAppApiImpl. The second builds a CommonWebAppApi
 * and registers two bridge handlers on it. Both handlers share one WebViewClogArgs built from the
 * API name, the config's call listener and the web view. One handler updates the page's right
 * button, and the other turns an image at a local path into Base64 JPEG data for the page.
 */
package com.cytavel.android.odin.webapp.bridge

import android.graphics.Bitmap
import android.net.Uri

import com.vallenix.android.solar.webappapi.annotation.IWebAppApi
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppApiImpl
import com.bramenia.android.common.webview.bean.LocalPathToBase64Bean
import com.bramenia.android.common.webview.bean.SetRightButtonBean
import com.bramenia.android.vgo.basewebapi.BaseWebApiConfig
import com.bramenia.android.vgo.basewebapi.R
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.CommonWebAppApi
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.zensazo.android.common.util.Base64Utils

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WebAppApiFactory {

    fun createWebAppApi(webApp: IWebApp, webApiConfig: BaseWebApiConfig?): IWebAppApi {
        // The config is stored on the web view under a resource tag id, so code that holds only
        // the view can read it back. A null config is stored as it is.
        webApp.webView.setTag(R.id.vgo_basewebapi_tag_baseapiconfig, webApiConfig)
        return WebAppApiImpl(webApp)
    }

    fun createCommonWebAppApi(webApp: IWebApp, commonWebApiConfig: CommonWebApiConfig): IWebAppApi {
        val api = CommonWebAppApi(webApp, commonWebApiConfig)
        // Both handlers below are built with this one args instance.
        val args = WebViewClogArgs(api.getName(), commonWebApiConfig.apiFunCallListener, webApp.webView)
        api.set(SetRightButtonBean::class.java, object :
            BaseJsBridge<SetRightButtonBean>(args) {
            override fun call(data: SetRightButtonBean?) {
                // super.call always runs before the bean-specific handling, even when data is
                // null.
                super.call(data)
                // Nothing happens when the bean is null or when no UI delegate is set.
                data?.takeIf { webApp.webAppUiDelegate != null }?.apply {
                    // Falls back to a "share" label when neither text nor image is given
                    val title = if (text.isEmpty() && image.isEmpty()) "分享" else text
                    // The button is hidden when the page asks for it or when hasTrigger() is
                    // false. The bean itself is passed as the last argument.
                    webApp.webAppUiDelegate?.setRight(hidden || !hasTrigger(), title, image, null, this)
                }
            }
        })
        api.set(LocalPathToBase64Bean::class.java, object : BaseJsBridge<LocalPathToBase64Bean>(args) {
            override fun call(data: LocalPathToBase64Bean?) {
                super.call(data)
                data?.apply {
                    val localPathUri = Uri.parse(localPath)
                    // Decoding and encoding run inside simpleApiScope. Each trigger call below
                    // switches to Dispatchers.Main.
                    CoreDelegateHelper.simpleApiScope {
                        // The `!!` throws if the web app has no activity at this point.
                        val bitmap: Bitmap? = CoreDelegateHelper.imagePicker.getBitmapFromUri(webApp.activity!!, localPathUri, 1080)
                        if (bitmap != null) {
                            val os = ByteArrayOutputStream().let {
                                // The output is always JPEG at quality 50, whatever the source
                                // format was.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, it)
                                it
                            }
                            val base64 = Base64Utils.encodeToString(os.toByteArray(), 0)
                            // This comes from the path, not the data. For example, "/sdcard/a.png"
                            // gives "png" even though the bytes are JPEG.
                            val type = localPath.substringAfterLast('.', "")
                            withContext(Dispatchers.Main) {
                                trigger(webApp, null, type, base64)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                // Any null bitmap is reported with this fixed code and message.
                                trigger(webApp, 2400, "localPath is empty")
                            }
                        }
                        // Recycling happens only after both trigger calls, once the pixels have
                        // already been copied into the Base64 string.
                        if (bitmap != null && !bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    }
                }
            }
        })
        return api
    }
}
