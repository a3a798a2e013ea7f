/*
 * Waits for the host activity to return from the login screen and then reports the outcome to the
 * page. A pause records that the activity left the foreground. The next resume unregisters this
 * observer and answers the bean with success or ERROR_LOGIN_CANCEL.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bramenia.android.common.webview.bean.LoginBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.webappinterface.IWebApp
import kotlin.jvm.internal.Ref

internal class LoginLifecycleObserver(
    private val containerLifecycle: Lifecycle?,
    private val lifecycleObserver: Ref.ObjectRef<LifecycleObserver?>,
    private val commonWebApiConfig: CommonWebApiConfig,
    private val bean: LoginBean,
    private val webApp: IWebApp
) : DefaultLifecycleObserver {

    /**
     * Blocks any resume that comes before a pause, such as the one delivered when the observer is
     * added to an already resumed lifecycle.
     */
    var isOnPaused = false

    override fun onResume(owner: LifecycleOwner) {
        if (!isOnPaused) return
        containerLifecycle?.removeObserver(lifecycleObserver.element!!)
        if (commonWebApiConfig.userDelegate.isUserLogin()) {
            bean.trigger(webApp, null)
        } else {
            bean.trigger(webApp, LoginBean.ERROR_LOGIN_CANCEL)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        isOnPaused = true
    }
}
