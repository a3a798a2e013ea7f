/*
 * Wires a set of JavaScript bridge handlers into a CommonWebAppApi so that web pages in an IWebApp
 * container can reach native features such as titles, buttons, sharing, login, payment, media and
 * clipboard. init builds one WebViewClogArgs and hands that same instance to every bridge, then
 * registers each bridge under the class of the request bean it accepts. Handlers defined inline
 * here first call the base call, then drop null beans, then act through the web app's activity,
 * the config's delegates or the media helper. Some handlers report back to the page through
 * bean.trigger, while others do not. Two helpers cover schema routing through a
 * WebAppRouterDelegate, and one loads a local image file as a size-bounded Bitmap.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bramenia.android.common.webview.bean.Base64ToLocalPathBean
import com.bramenia.android.common.webview.bean.CameraBean
import com.bramenia.android.common.webview.bean.CanQuickLoginBean
import com.bramenia.android.common.webview.bean.CaptureBean
import com.bramenia.android.common.webview.bean.ChooseImageBean
import com.bramenia.android.common.webview.bean.CloseWebViewBean
import com.bramenia.android.common.webview.bean.CopyToClipboardBean
import com.bramenia.android.common.webview.bean.DoShareAsFileBean
import com.bramenia.android.common.webview.bean.DoShareAsImageBean
import com.bramenia.android.common.webview.bean.DoShareBean
import com.bramenia.android.common.webview.bean.GetImmerseStatusBarHeightBean
import com.bramenia.android.common.webview.bean.GetNetworkInfoBean
import com.bramenia.android.common.webview.bean.GetShareListBean
import com.bramenia.android.common.webview.bean.GetUserInfoBean
import com.bramenia.android.common.webview.bean.GetWebViewInfoBean
import com.bramenia.android.common.webview.bean.JsLoadCompleteBean
import com.bramenia.android.common.webview.bean.LocalPathToBase64Bean
import com.bramenia.android.common.webview.bean.LoginBean
import com.bramenia.android.common.webview.bean.LoginRequestBean
import com.bramenia.android.common.webview.bean.OpenSchemaBean
import com.bramenia.android.common.webview.bean.OpenWebBrowserBean
import com.bramenia.android.common.webview.bean.OpenWebViewBean
import com.bramenia.android.common.webview.bean.PayBean
import com.bramenia.android.common.webview.bean.PaymentType
import com.bramenia.android.common.webview.bean.PreviewImageBean
import com.bramenia.android.common.webview.bean.ReadClipboardTextBean
import com.bramenia.android.common.webview.bean.SaveImageToAlbumBean
import com.bramenia.android.common.webview.bean.SetLeftButtonBean
import com.bramenia.android.common.webview.bean.SetOnVisibilityChangeBean
import com.bramenia.android.common.webview.bean.SetRightButtonBean
import com.bramenia.android.common.webview.bean.SetStatusBarTextColorBean
import com.bramenia.android.common.webview.bean.SetTitleBean
import com.bramenia.android.common.webview.bean.ShareAsImageBean
import com.bramenia.android.common.webview.bean.ShowShareWindowBean
import com.bramenia.android.common.webview.bean.ToastBean
import com.bramenia.android.common.webview.bean.UploadImageBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.WebAppRouterDelegate
import com.bramenia.android.vgo.basewebapi.util.ImageUtils
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import com.bramenia.android.vgo.commonwebapi.util.UIUtils
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.CommonWebAppApi
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp
import java.io.File
import java.net.URLEncoder

object CommonWebAppApiInitHelper {
    /**
     * Used as both the width and the height bound in getBitmapFromLocalPath, so the first decode
     * attempt is limited to a 1024 by 1024 box.
     */
    private const val MAX_IMAGE_SIZE = 1024

    // common-webapi版本号
    val commonWebApiVersion: String = "1.13.0"

    // schema 跳转
    fun doSchemaJump(
        routerDelegate: WebAppRouterDelegate,
        webApp: IWebApp?,
        schemas: Array<String>
    ) {
        // A null web app makes the jump a silent no-op, but a web app whose activity is null
        // throws on the next line because of the !! assertion.
        webApp ?: return
        // The whole schema array goes to the router as one list, so the router, not this method,
        // decides which entry is used.
        routerDelegate.route(webApp.activity!!, schemas.toList())
    }

    /**
     * 判断当前当前schema是否能正常跳转
     */
    fun canSchemaJump(
        routerDelegate: WebAppRouterDelegate,
        schemas: Array<String>
    ) = routerDelegate.routable(schemas.toList())

    /**
     * Every bridge is registered in one pass, and each one closes over the webApp and config given
     * here, so the registrations stay tied to this container for as long as commonWebAppApi keeps
     * them.
     */
    fun init(
        commonWebApiConfig: CommonWebApiConfig,
        webApp: IWebApp,
        commonWebAppApi: CommonWebAppApi
    ) {
        // A single args object holds the API name, the call listener and the WebView, and it is
        // shared by all bridges below, so a change here affects every handler's base behaviour.
        val webViewInfoArgs = WebViewClogArgs(
            commonWebAppApi.getName(),
            commonWebApiConfig.apiFunCallListener,
            webApp.webView
        )

        //setTitle
        commonWebAppApi[SetTitleBean::class.java] =
            object : BaseJsBridge<SetTitleBean>(webViewInfoArgs) {
                // super.call runs before the null check, so the base bridge sees every call,
                // including calls whose bean failed to arrive.
                override fun call(bean: SetTitleBean?) {
                    super.call(bean)
                    bean ?: return
                    // A missing UI delegate skips the title update without any error or callback
                    // to the page.
                    webApp.webAppUiDelegate?.setTitle(bean.title)
                }
            }

        //setLeftButton
        commonWebAppApi[SetLeftButtonBean::class.java] =
            SetLeftButtonJsBridge(webApp, webViewInfoArgs)

        // 设置界面顶部导航栏右按钮
        commonWebAppApi[SetRightButtonBean::class.java] =
            SetRightButtonJsBridge(webApp, webViewInfoArgs)

        //弹出窗口提示
        commonWebAppApi[ToastBean::class.java] =
            ToastJsBridge(commonWebApiConfig, webApp, webViewInfoArgs)

        //分享
        commonWebAppApi[ShowShareWindowBean::class.java] =
            ShowShareWindowBridge(commonWebApiConfig, webApp, webViewInfoArgs)

        //截图,截屏
        commonWebAppApi[CaptureBean::class.java] =
            CaptureBridge(webApp, commonWebAppApi, webViewInfoArgs)

        //显示分享标准界面，截屏
        commonWebAppApi[ShareAsImageBean::class.java] =
            ShareAsImageBridge(commonWebApiConfig, webApp, webViewInfoArgs)

        //登录
        commonWebAppApi[LoginBean::class.java] =
            LoginBridge(commonWebApiConfig, webApp, webViewInfoArgs)

        //获取用户信息
        commonWebAppApi[GetUserInfoBean::class.java] =
            GetUserInfoBridge(commonWebApiConfig, webApp, webViewInfoArgs)

        //打开新的页面
        commonWebAppApi[OpenWebViewBean::class.java] =
            object : BaseJsBridge<OpenWebViewBean>(webViewInfoArgs) {
                override fun call(bean: OpenWebViewBean?) {
                    super.call(bean)
                    bean ?: return
                    // This builds a native schema string and sends it through the router instead
                    // of opening a view directly. For example, a title of "a b&c" is encoded as
                    // "a+b%26c", so an ampersand in the text cannot split the query.
                    val schema = StringBuilder("native://openWebView").apply {
                        append("?url=")
                        append(bean.url.run {
                            try {
                                // If encoding throws, the url parameter is left empty and the
                                // schema is still routed.
                                URLEncoder.encode(this, "UTF-8")
                            } catch (e: Exception) {
                                ""
                            }
                        })
                        // The url and the title are encoded. The two flags are appended in
                        // their plain string form.
                        append("&title=")
                        append(bean.title.run {
                            try {
                                URLEncoder.encode(this, "UTF-8")
                            } catch (e: Exception) {
                                ""
                            }
                        })
                        // The flags are appended with StringBuilder.append, which writes the
                        // value's string form into the query unencoded.
                        append("&hideNavigation=")
                        append(bean.hideNavigation)
                        append("&hideStatusBar=")
                        append(bean.immerseStatusBar)
                    }.toString()
                    // The router comes from the config rather than from a parameter, so this
                    // handler always uses the config's delegate.
                    val routerDelegate = commonWebApiConfig.routerDelegate
                    routerDelegate.route(webApp.activity!!, listOf(schema))
                    // The page is told the request completed right after route returns, and no
                    // result from the router is passed back.
                    bean.trigger(webApp, null)
                }
            }

        // 获取沉浸式状态栏高度
        commonWebAppApi[GetImmerseStatusBarHeightBean::class.java] =
            object : BaseJsBridge<GetImmerseStatusBarHeightBean>(webViewInfoArgs) {
                // The height is read in pixels from the activity, run through UIUtils.pix2dip, and
                // passed back as the third trigger argument.
                override fun call(bean: GetImmerseStatusBarHeightBean?) {
                    super.call(bean)
                    bean ?: return
                    bean.trigger(
                        webApp, null, ScreenDimenHelper.getStatusBarHeight(webApp.activity!!).run {
                            // The activity is asserted non-null twice, so a detached web app
                            // throws here instead of answering the page.
                            UIUtils.pix2dip(webApp.activity!!, this)
                        })
                }
            }

        //关闭WebView容器
        commonWebAppApi[CloseWebViewBean::class.java] =
            object : BaseJsBridge<CloseWebViewBean>(webViewInfoArgs) {
                override fun call(bean: CloseWebViewBean?) {
                    super.call(bean)
                    // This handler finishes the hosting activity and does not call trigger, so the
                    // page gets no reply.
                    if (bean == null) return
                    webApp.activity!!.finish()
                }
            }

        //支付
        commonWebAppApi[PayBean::class.java] =
            object : BaseJsBridge<PayBean>(webViewInfoArgs) {
                override fun call(bean: PayBean?) {
                    super.call(bean)
                    if (bean == null) return
                    // Only ALIPAY and WEIXIN start a payment. Any other type falls into the empty
                    // else branch, so nothing is paid and nothing is triggered.
                    when (bean.type) {
                        PaymentType.ALIPAY -> {
                            // A new pay delegate is created from the factory on each call. The
                            // bean is passed through so the delegate can report the result, and
                            // the payment value is sent in its toString form with an empty second
                            // argument.
                            commonWebApiConfig.payDelegateFactory.create(webApp)
                                .payByAlipay(bean.payment.toString(), "", bean)
                        }
                        PaymentType.WEIXIN -> {
                            commonWebApiConfig.payDelegateFactory.create(webApp)
                                .payByWechat(bean.payment.toString(), "", bean)
                        }
                        else -> {
                        }
                    }
                }
            }

        //预览图片
        commonWebAppApi[PreviewImageBean::class.java] =
            object : BaseJsBridge<PreviewImageBean>(webViewInfoArgs) {
                override fun call(bean: PreviewImageBean?) {
                    super.call(bean)
                    bean ?: return
                    // Preview, choose, photo and upload requests are all handed to the same
                    // mediaWebAppApiHelper on commonWebAppApi, so those four bridges share
                    // whatever state that helper keeps.
                    commonWebAppApi.mediaWebAppApiHelper.previewImages(bean)
                }
            }

        //选择图片
        commonWebAppApi[ChooseImageBean::class.java] =
            object : BaseJsBridge<ChooseImageBean>(webViewInfoArgs) {
                override fun call(bean: ChooseImageBean?) {
                    super.call(bean)
                    bean ?: return
                    commonWebAppApi.mediaWebAppApiHelper.chooseImage(bean)
                }
            }

        //拍照
        commonWebAppApi[CameraBean::class.java] =
            object : BaseJsBridge<CameraBean>(webViewInfoArgs) {
                override fun call(bean: CameraBean?) {
                    super.call(bean)
                    bean ?: return
                    commonWebAppApi.mediaWebAppApiHelper.takePhoto(bean)
                }
            }

        //上传图片
        commonWebAppApi[UploadImageBean::class.java] =
            object : BaseJsBridge<UploadImageBean>(webViewInfoArgs) {
                override fun call(bean: UploadImageBean?) {
                    super.call(bean)
                    bean ?: return
                    commonWebAppApi.mediaWebAppApiHelper.uploadImage(bean)
                }
            }

        // JS加载完成
        commonWebAppApi[JsLoadCompleteBean::class.java] =
            JsLoadCompleteJsBridge(commonWebAppApi, webViewInfoArgs)

        // schemaList 中的 schema 依次尝试跳转
        commonWebAppApi[OpenSchemaBean::class.java] =
            OpenSchemaJsBridge(commonWebApiConfig, webApp, webViewInfoArgs)

        // WebView隐藏/显示状态监听
        commonWebAppApi[SetOnVisibilityChangeBean::class.java] =
            SetOnVisibilityChangeJsBridge(webApp, webViewInfoArgs)

        // 获取分享列表
        commonWebAppApi[GetShareListBean::class.java] =
            GetShareListJsBridge(webApp, webViewInfoArgs)

        // 拉起APP的分享功能
        commonWebAppApi[DoShareBean::class.java] =
            DoShareJsBridge(commonWebApiConfig, webApp, webViewInfoArgs)

        // base64转本地路径
        commonWebAppApi[Base64ToLocalPathBean::class.java] =
            Base64ToLocalPathJsBridge(commonWebApiConfig, webApp, webViewInfoArgs)

        // 本地路径转base64
        commonWebAppApi[LocalPathToBase64Bean::class.java] =
            LocalPathToBase64JsBridge(webApp, webViewInfoArgs)

        // 获取当前webview信息
        commonWebAppApi[GetWebViewInfoBean::class.java] =
            GetWebViewInfoJsBridge(webApp, webViewInfoArgs)

        // 拉起分享,分享内容为里面base64的图片
        commonWebAppApi[DoShareAsImageBean::class.java] =
            DoShareAsImageJsBridge(commonWebApiConfig, webApp, webViewInfoArgs)

        // 保存图片
        commonWebAppApi[SaveImageToAlbumBean::class.java] =
            SaveImageToAlbumJsBridge(webApp, commonWebApiConfig, webViewInfoArgs)

        // 复制到剪切板
        commonWebAppApi[CopyToClipboardBean::class.java] =
            CopyToClipboardJsBridge(webApp, webViewInfoArgs)

        // 读取剪切板
        commonWebAppApi[ReadClipboardTextBean::class.java] =
            ReadClipboardTextJsBridge(webApp, webViewInfoArgs)

        // 请求登录
        commonWebAppApi[LoginRequestBean::class.java] =
            LoginJsBridge(commonWebApiConfig, webApp, webViewInfoArgs)

        // 获取网络连接状态
        commonWebAppApi[GetNetworkInfoBean::class.java] =
            GetNetworkInfoJsBridge(webApp, webViewInfoArgs)

        // 是否可以秒登录
        commonWebAppApi[CanQuickLoginBean::class.java] =
            CanQuickLoginJsBridge(webApp, commonWebApiConfig, webViewInfoArgs)

        // 状态栏文字颜色
        commonWebAppApi[SetStatusBarTextColorBean::class.java] =
            SetStatusBarTextColorJsBridge(webApp, webViewInfoArgs)

        // This is registered under OpenWebBrowserBean like the other named bridges, receiving the
        // container and the shared args.
        commonWebAppApi[OpenWebBrowserBean::class.java] =
            OpenWebBrowserJsBridge(webApp, webViewInfoArgs)

        // 拉起APP的分享功能，分享一个文件
        commonWebAppApi[DoShareAsFileBean::class.java] =
            DoShareAsFileJsBridge(commonWebApiConfig, webApp, webViewInfoArgs)
    }

    /**
     * Returns null only if the fallback loader returns null. Exceptions from the first decode are
     * caught, but exceptions from the fallback reach the caller.
     */
    fun getBitmapFromLocalPath(context: Context, path: String): Bitmap? {
        // A plain file path is wrapped as a file-scheme Uri so that both ImageUtils loaders accept
        // it. The path is not checked for existence first.
        val uri: Uri = Uri.fromFile(File(path))
        return try {
            // The first attempt decodes within MAX_IMAGE_SIZE in both dimensions, which keeps
            // large photos from being loaded at full size.
            ImageUtils.decodeBitmap(context, uri, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE)
        } catch (e: Exception) {
            // The fallback loads from the same Uri without the size bound, so a large image can
            // come back at its full size. Because only Exception is caught, Errors from the first
            // decode are not retried.
            ImageUtils.getBitmapFromUri(context, uri)
        }
    }
}
