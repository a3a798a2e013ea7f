/*
 * Reports a login result once the web view next resumes: a null error if the user delegate says
 * the user is logged in, otherwise the login-cancel error.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.LoginBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.bramenia.android.vgo.webappinterface.WebViewLifecycleListener

class LoginLifecycleListener(
    private val webApp: IWebApp,
    private val commonWebApiConfig: CommonWebApiConfig,
    private val bean: LoginBean,
) : WebViewLifecycleListener {

    override fun onResume() {
        // Removing itself first makes this a one-shot listener, so later resumes do not trigger
        // the bean again.
        webApp.removeWebViewLifecycleListener(this)
        if (commonWebApiConfig.userDelegate.isUserLogin()) {
            bean.trigger(webApp, null)
        } else {
            bean.trigger(webApp, LoginBean.ERROR_LOGIN_CANCEL)
        }
    }

    override fun onPause() {}
}
