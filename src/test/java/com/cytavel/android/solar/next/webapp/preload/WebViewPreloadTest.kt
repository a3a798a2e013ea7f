package com.cytavel.android.solar.next.webapp.preload

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.cytavel.android.odin.activity.HomeActivity
import com.cytavel.android.odin.activity.RouterActivity
import com.cytavel.android.odin.startup.DelayInitDispatcher
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.webapp.WebPages
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Once home is idle, the pages of the registered preload list load ahead in their own WebView, which the page screen then takes over. */
@RunWith(RobolectricTestRunner::class)
class WebViewPreloadTest {

    @Before
    fun setUp() = WebPages.agreed()

    @Test
    fun loadedPreloadIsHandedToThePageOnce() {
        startHome()
        val url = OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-composition/ai-writing.html#/"
        val preloaded = preloadedView()
        // the engine reports the preloaded page as loaded
        val view = preloaded.view as WebView
        shadowOf(view).webViewClient.onPageStarted(view, shadowOf(view).lastLoadedUrl, null)
        shadowOf(view).webViewClient.onPageFinished(view, shadowOf(view).lastLoadedUrl)

        assertSame(preloaded, WebPages.open(url).getWebApp())
        // the next page of that path gets a fresh preload, still loading, so it builds its own view
        assertNotSame(preloaded, WebPages.open(url).getWebApp())
    }

    /** Opens home from the launcher, as a fresh process does, and lets its idle-time tasks run until the preload starts. */
    private fun startHome() {
        DelayInitDispatcher.started = false
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, RouterActivity::class.java)
        val router = Robolectric.buildActivity(RouterActivity::class.java, launcher).setup().get()
        Robolectric.buildActivity(HomeActivity::class.java, shadowOf(router).nextStartedActivity).setup()
        val until = System.currentTimeMillis() + 10_000
        while (preloads().isEmpty() && System.currentTimeMillis() < until) {
            // the main thread goes idle after each message it handles
            Handler(Looper.getMainLooper()).post {}
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    private fun preloads() = WebViewPreloadManager::class.java.getDeclaredField("preloadWebViewMap").apply { isAccessible = true }
        .get(WebViewPreloadManager) as Map<*, *>

    /** The view the one holder of the list loads into (the manager keeps it private). */
    private fun preloadedView(): BaseWebApp {
        val holder = preloads().values.single()!!
        return PreloadWebViewHolder::class.java.getDeclaredField("webView").apply { isAccessible = true }.get(holder) as BaseWebApp
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
