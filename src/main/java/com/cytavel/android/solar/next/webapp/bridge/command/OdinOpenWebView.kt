/*
 * Bridge command that turns the page's parameters into a native openWebView deeplink and routes to
 * it from the hosting activity. Each parameter falls back to a default when it is missing or of
 * the wrong type. String values are URL-encoded, booleans are appended as true or false, and no
 * callback is sent back to the page.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp
import java.net.URLEncoder

/**
 * 跳转到webview
 *
 * @title String?[空]：打开页面的标题
 * @ensureLogin Boolean[false]：打开此页面时没有登录，是否先让登录
 * @hideNavigation Boolean[false]：是否隐藏页面顶部导航条
 * @immerseStatusBar Boolean[false]：是否用沉浸式
 * @autoHideLoading Boolean[true]：页面加载后，是否自动隐藏loading
 * @hiddenLoading Boolean[false]：新打开的页面默认是否隐藏loading
 * @disableAutoLockScreen Boolean[false]：页面是否禁止自动锁屏
 *
 */
class OdinOpenWebView : WebAppCommand {
    override fun name() = "odinOpenWebView"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val url = params?.get("url") as? String
        val title = params?.get("title") as? String ?: ""
        val hideNavigation = params?.get("hideNavigation") as? Boolean ?: false
        // The page's immerseStatusBar flag is forwarded under the deeplink name hideStatusBar.
        val hideStatusBar = params?.get("immerseStatusBar") as? Boolean ?: false
        val ensureLogin = params?.get("ensureLogin") as? Boolean ?: false
        val loginTitle = params?.get("loginTitle") as? String ?: ""
        // autoHideLoading is the only flag here that defaults to true.
        val autoHideLoading = params?.get("autoHideLoading") as? Boolean ?: true
        val hiddenLoading = params?.get("hiddenLoading") as? Boolean ?: false
        val disableAutoLockScreen = params?.get("disableAutoLockScreen") as? Boolean ?: false

        // 编码失败（包括 url 为空）时使用空串
        var encodedUrl = ""
        try {
            encodedUrl = URLEncoder.encode(url, "UTF-8")
        } catch (e: Exception) {
        }

        // Title and login title default to empty strings, so these encodes never receive null;
        // URLEncoder turns spaces into plus signs, so a title of "My page" becomes "My+page".
        val encodedTitle = URLEncoder.encode(title, "UTF-8")
        val encodedLoginTitle = URLEncoder.encode(loginTitle, "UTF-8")

        val deeplink = "native://odin-xyzw/openWebView" +
            "?url=" + encodedUrl +
            "&title=" + encodedTitle +
            "&hideNavigation=" + hideNavigation +
            "&hideStatusBar=" + hideStatusBar +
            "&ensureLogin=" + ensureLogin +
            "&autoHideLoading=" + autoHideLoading +
            "&hiddenLoading=" + hiddenLoading +
            "&disableAutoLockScreen=" + disableAutoLockScreen +
            "&loginTitle=$encodedLoginTitle"
        Router.route(webApp.activity, deeplink)
    }
}
