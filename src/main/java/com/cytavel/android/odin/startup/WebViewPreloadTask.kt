package com.cytavel.android.odin.startup

import com.cytavel.android.odin.speech.logic.SpeechComponentFactory
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.tencent.smtt.sdk.WebView

/**
 * 预加载WebView
 */
internal class WebViewPreloadTask : IDelayInitTask {

    /**
     * Runs as a delayed startup task. The WebView created here is not kept anywhere.
     */
    override fun run() {
        CoreDelegateHelper.runOnUiThread {
            // 在主线程创建一次WebView，提前完成内核加载
            WebView(CoreDelegateHelper.application.instance)
            // then the pages of the preload lists load ahead (WebViewPreloadManager.startPreloadWebView)
            SpeechComponentFactory(6).invoke()
        }
    }
}
