/*
 * Builds web app API objects for a web view. The common variant wraps the web app in a
 * CommonWebAppApi and registers two extra bridge handlers keyed by bean class: one sets the
 * right-hand title button, and the other turns a local image URI into a Base64 JPEG and reports it
 * back. Both handlers share one WebViewClogArgs built from the API name, the call listener and the
 * web view, and each calls super.call before its own work. The plain variant only tags the web
 * view with the config.
 */
package com.cytavel.android.solar.next.webapp.bridge

import android.graphics.Bitmap
import android.net.Uri

import com.vallenix.android.solar.webappapi.annotation.IWebAppApi
import com.cytavel.android.solar.next.core.CoreDelegateHelper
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
    fun createCommonWebAppApi(
        webApp: IWebApp, commonWebApiConfig: CommonWebApiConfig
    ): IWebAppApi {
        return CommonWebAppApi(webApp, commonWebApiConfig).also {
            val args = WebViewClogArgs(
                it.getName(), commonWebApiConfig.apiFunCallListener, webApp.webView
            )
            it[SetRightButtonBean::class.java] = object : BaseJsBridge<SetRightButtonBean>(args) {
                override fun call(bean: SetRightButtonBean?) {
                    super.call(bean)
                    if (bean != null) {
                        // Falls back to a fixed label only when both text and image are empty;
                        // text "" with image "a.png" keeps the empty text.
                        val text = if (bean.text.isEmpty() && bean.image.isEmpty()) "分享" else bean.text
                        // The button is hidden when the bean asks for it or has no trigger, since
                        // a tap would have nothing to call back.
                        webApp.webAppUiDelegate?.setRight(
                            bean.hidden || !(bean.hasTrigger()),
                            text, bean.image, null, bean
                        )
                    }
                }
            }
            it[LocalPathToBase64Bean::class.java] =
                object : BaseJsBridge<LocalPathToBase64Bean>(args) {
                    override fun call(bean: LocalPathToBase64Bean?) {
                        super.call(bean)
                        // A null bean ends the call with nothing sent back.
                        bean?.also { localPathToBase64Bean ->
                            val uri = Uri.parse(localPathToBase64Bean.localPath)
                            // Loading and encoding run inside simpleApiScope, and each trigger
                            // call is switched to Dispatchers.Main.
                            CoreDelegateHelper.simpleApiScope {
                                val bitmap = CoreDelegateHelper.imagePicker.getBitmapFromUri(
                                    webApp.webView.context, uri, 1080
                                )
                                // A URI that yields no bitmap is reported as a failure with code
                                // 2400 and a message.
                                if (bitmap == null) {
                                    withContext(Dispatchers.Main) {
                                        localPathToBase64Bean.trigger(
                                            webApp,
                                            2400,
                                            "localPath is empty"
                                        )
                                    }
                                } else {
                                    ByteArrayOutputStream().run {
                                        // The JPEG is written at quality 90 into the in-memory
                                        // stream, and its bytes are then Base64 encoded.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, this)
                                        val base64 = Base64Utils.encodeToString(toByteArray(), 0)
                                        // The suffix is the text after the last dot, e.g.
                                        // "/img/a.png" gives "png"; a path with no dot gives an
                                        // empty string.
                                        val suffix =
                                            localPathToBase64Bean.localPath.substringAfterLast(
                                                '.', ""
                                            )
                                        withContext(Dispatchers.Main) {
                                            localPathToBase64Bean.trigger(
                                                webApp, null, suffix, base64
                                            )
                                        }
                                    }
                                }
                                // The bitmap is recycled after the result is delivered, because
                                // withContext returns only when the Main block has finished.
                                if (bitmap != null && !bitmap.isRecycled) {
                                    bitmap.recycle()
                                }
                            }
                        }
                    }
                }
        }
    }

    fun createWebAppApi(webApp: IWebApp, webApiConfig: BaseWebApiConfig?): IWebAppApi {
        // Stores the config, null included, on the web view under a fixed tag id before building
        // the implementation.
        webApp.webView.setTag(R.id.vgo_basewebapi_tag_baseapiconfig, webApiConfig)
        return WebAppApiImpl(webApp)
    }
}
