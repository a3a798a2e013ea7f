/*
 * Handles a page's login request. If no user is logged in, it starts the delegate's login flow and
 * passes its outcome back; otherwise it replies at once that the user is already authenticated.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.LoginRequestBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

class LoginJsBridge(
    private val commonWebApiConfig: CommonWebApiConfig,
    private val webApp: IWebApp,
    private val webViewClogArgs: WebViewClogArgs,
) : BaseJsBridge<LoginRequestBean>(webViewClogArgs) {

    override fun call(jsAction: LoginRequestBean?) {
        super.call(jsAction)
        jsAction?.let { action ->
            commonWebApiConfig.userDelegate.run {
                if (!isUserLogin()) {
                    // The activity is passed as is and may be null; the reply is sent only when
                    // the delegate invokes one of the callback methods.
                    doLogin(
                        webApp.activity,
                        action,
                        object : DoLoginCallback {
                            override fun onSuccess() {
                                action.trigger(webApp, null)
                            }

                            override fun onFail(errorCode: Int) {
                                // The delegate's error code is passed to the page unchanged.
                                action.trigger(webApp, errorCode)
                            }
                        }
                    )
                } else {
                    // The user is already logged in, so no login flow starts.
                    action.trigger(webApp, LoginRequestBean.ERROR_HAS_AUTHED)
                }
            }
        }
    }

}
