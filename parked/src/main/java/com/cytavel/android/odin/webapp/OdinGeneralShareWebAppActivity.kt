/*
 * Hosts a web page and, when a preloaded WebView exists for the page URL, puts it in place of the
 * WebView inflated from the layout. setContentView runs the swap: it logs whether the preloaded
 * view was found, moves it into the old view's slot, syncs cookies, and sets skipLoad so that the
 * next loadData call does not load the page again. Once the adopted view has been posted to, a
 * blank-page check logs both the remote and the local script results. When the activity resumes
 * again later, the blank check runs on the current URL.
 */
package com.cytavel.android.odin.webapp

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.config.client.startCheckBlank
import com.cytavel.android.odin.webapp.monitor.WebViewMonitorKLog
import com.cytavel.android.odin.webapp.monitor.checkBlank
import com.cytavel.android.odin.webapp.monitor.checkBlankLocal
import com.cytavel.android.odin.webapp.monitor.getUrlPath
import com.cytavel.android.odin.webapp.monitor.logJsCheckBlankData
import com.cytavel.android.odin.webapp.monitor.logLocalJsCheckBlankData
import com.cytavel.android.odin.webapp.preload.WebViewPreloadManager
import com.bramenia.android.vgo.webapp.util.AndroidBug5497Workaround
import com.bramenia.android.vgo.webapp.GeneralShareWebAppActivity
import com.bramenia.android.vgo.webapp.R

import kotlin.jvm.internal.Ref

class OdinGeneralShareWebAppActivity : GeneralShareWebAppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CoreDelegateHelper.UIUtils.initWindow(this)
        AndroidBug5497Workaround.assistActivity(this, true)
        getWebApp().requestFocus()
    }

    /**
     * True only after a preloaded view is adopted. One loadData call uses it and clears it.
     */
    private var skipLoad = false
    /**
     * Skips the first resume, so the resume blank check runs only when the user returns to an
     * activity that already exists.
     */
    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            webApp.startCheckBlank(webApp.url, 0, "1")
        }
        isFirstResume = false
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Runs after super so that the inflated layout, and the WebView it replaces, are already
        // in the view tree.
        handlePreloadWebView()
    }

    override fun loadData() {
        // Cleared on every call, so later loads go through normally.
        if (!skipLoad) super.loadData()
        skipLoad = false
    }

    private fun handlePreloadWebView() {
        val preloadedWebView = WebViewPreloadManager.getPreloadedWebView(getUrl())
        if (preloadedWebView == null) {
            WebViewMonitorKLog().monitorGetPreloadFailed(getUrl().getUrlPath())
            return
        }
        WebViewMonitorKLog().monitorGetPreloadSuccess(getUrl().getUrlPath())
        skipLoad = true
        // Takes over the replaced view's id and its full-size, below-title-bar placement, so
        // lookups and layout still find it in the same slot.
        preloadedWebView.id = R.id.web_view
        val layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar)
        preloadedWebView.layoutParams = layoutParams

        val view = getWebApp()
        with(view.parent as ViewGroup) {
            // Inserting at the old index keeps the sibling order and drawing order the same as
            // before.
            val index = indexOfChild(view)
            removeView(view)
            addView(preloadedWebView, index)
        }
        // The adopted view was created outside this activity, so the cookies are synced onto it
        // here.
        getWebAppConfig().cookieDelegate.syncCookieToWebView()

        webApp = preloadedWebView
        findViewById<View>(R.id.state_view_container).visibility = View.GONE
        // Posting delays the check until the swapped-in view has been attached and processed by
        // the view queue.
        webApp?.post {
            startBlankCheck()
        }
    }

    private fun startBlankCheck() {
        val logger = WebViewMonitorKLog()
        val urlPath  = url.getUrlPath()
        logger.monitorWebViewCheckBlankStart(urlPath, action = "0", actionType = "1")
        // These holders let the script callbacks store results that the delayed end log reads. A
        // holder stays null if its callback has not fired within 1000 ms.
        val remoteResult = Ref.ObjectRef<String>()
        val localResult = Ref.ObjectRef<String>()
        webApp?.checkBlank { result ->
            remoteResult.element = result
            logJsCheckBlankData(urlPath, result, action = "0", actionType = "1", logger)
        }

        webApp?.checkBlankLocal { result ->
            localResult.element = result
            logLocalJsCheckBlankData(urlPath, result, action = "0", actionType = "1", logger)
        }
        // After 1000 ms, logs whatever results have arrived by then.
        webApp?.postDelayed({
            logger.monitorWebViewCheckBlankEnd(urlPath, action = "0", actionType = "1", remoteResult.element, localResult.element)
        }, 1000)
    }

}
