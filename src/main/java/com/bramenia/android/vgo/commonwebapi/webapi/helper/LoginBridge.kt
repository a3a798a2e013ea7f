/*
 * Starts the login flow for a page and answers the bean with the login state. A user who is
 * already logged in is answered at once. Otherwise a LoginLifecycleObserver is attached to the
 * host activity's lifecycle before the delegate opens its login screen, so the answer comes when
 * the activity resumes after a pause. A null bean is ignored.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bramenia.android.common.webview.bean.LoginBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp
import kotlin.jvm.internal.Ref

/**
 * 触发登录，必须返回登录状态
 *
 */
internal class LoginBridge(
    private val commonWebApiConfig: CommonWebApiConfig,
    private val webApp: IWebApp,
    private val webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<LoginBean>(webViewClogArgs) {

    override fun call(bean: LoginBean?) {
        super.call(bean)
        if (bean == null) return
        if (commonWebApiConfig.userDelegate.isUserLogin()) {
            bean.trigger(webApp, null)
        } else {
            // If the activity is not a LifecycleOwner, no observer is registered, and this method
            // sends no answer once the login screen opens.
            var containerLifecycle: Lifecycle? = null
            (webApp.activity as? LifecycleOwner)?.let {
                containerLifecycle = it.lifecycle
            }
            // The Ref is handed to the observer before element is set, which lets the observer
            // remove itself through it later.
            val lifecycleObserver: Ref.ObjectRef<LifecycleObserver?> = Ref.ObjectRef<LifecycleObserver?>().apply {
                element = LoginLifecycleObserver(containerLifecycle, this, commonWebApiConfig, bean, webApp)
            }
            containerLifecycle?.addObserver(lifecycleObserver.element!!)
            val loginTitle = bean.loginTitle
            val loginBackText = bean.loginBackText
            val loginFrom = bean.loginFrom
            // The page's title, back text and source reach the delegate as a map under these keys.
            commonWebApiConfig.userDelegate.toLogin(
                webApp.activity!!, mapOf(
                    "loginTitle" to loginTitle,
                    "loginBackText" to loginBackText,
                    "loginFrom" to loginFrom
                )
            )
        }
    }
}
