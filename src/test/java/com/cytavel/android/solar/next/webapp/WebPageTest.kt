/*
 * Opens the web page screen the ways the app does, through routes, WebPages helpers and the odin
 * web app helper, and checks what each produces. Once the agreements are accepted, the global
 * WebApp config routes openWebView links, and pages get JavaScript and the app's user agent
 * suffix. Loaded URLs gain common query parameters such as _productId. The loading overlay follows
 * the WebViewClient's callbacks, and a link with ensureLogin goes to LoginActivity instead of the
 * page.
 */
package com.cytavel.android.solar.next.webapp

import android.net.Uri
import com.cytavel.android.odin.localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web page screen as the routes open it: /openWebView, plain http(s) links, and /openWebView behind sign-in. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    /**
     * Every test starts with the agreements accepted, which sets the web app up.
     */
    @Before
    fun setUp() = WebPages.agreed()

    /** Accepting the agreements sets the web app up: every page's WebView names the app in its user agent. */
    @Test
    fun webAppIsSetUpOnceAgreed() {
        val config = com.bramenia.android.vgo.webapp.WebApp.globalWebAppConfig
        // The router accepts the app's own openWebView scheme.
        assertTrue(config.routerDelegate.routable(listOf("odinxyzw://odin-xyzw/openWebView?url=x")))
        val web = WebPages.webView(WebPages.open("https://www.odin.example/h5/ua.html"))
        // The user agent keeps its default text and gains this suffix at the end.
        assertTrue(web.settings.userAgentString.endsWith(" YuanZuoWen/1.14.3"))
        assertTrue(web.settings.javaScriptEnabled)
    }

    @Test
    fun openWebViewLoadsThePageWithCommonParams() {
        val page = WebPages.open("https://www.odin.example/h5/test.html?a=1")
        // The page's own path and query are kept, and _productId is added beside them.
        val loaded = Uri.parse(shadowOf(WebPages.webView(page)).lastLoadedUrl)
        assertEquals("/h5/test.html", loaded.path)
        assertEquals("1", loaded.getQueryParameter("a"))
        assertEquals("51000002", loaded.getQueryParameter("_productId"))
    }

    /** The loading overlay follows what the engine reports: shown while loading, gone once loaded, a failure on an error. */
    @Test
    fun loadStatesShowOnTheScreen() {
        val page = WebPages.open("https://www.odin.example/h5/states.html")
        val web = WebPages.webView(page)
        // The client's callbacks are invoked directly below, in the order a real load would report
        // them.
        val engine = shadowOf(web).webViewClient
        val overlay = page.findViewById<android.view.View>(com.bramenia.android.vgo.webapp.R.id.state_view_container)!!
        engine.onPageStarted(web, web.url, null)
        assertEquals(android.view.View.VISIBLE, overlay.visibility)
        engine.onPageFinished(web, web.url)
        assertEquals(android.view.View.GONE, overlay.visibility)

        engine.onPageStarted(web, web.url, null)
        // The older onReceivedError overload, which takes an error code, a description and the
        // URL.
        @Suppress("DEPRECATION")
        engine.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", web.url)
        engine.onPageFinished(web, web.url)
        // The failure tip is shown as a toast posted to the main looper.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // After an error the overlay stays visible, even though the page then finished.
        assertEquals(android.view.View.VISIBLE, overlay.visibility)
        val toast = org.robolectric.shadows.ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(com.cytavel.android.odin.sdk.R.id.message_textview)!!
        // The toast's text must be the webapp's no-network tip.
        assertEquals(page.getString(com.bramenia.android.vgo.webapp.R.string.vgo_webapp_tip_no_net), toast.text.toString())
    }

    @Test
    fun httpLinkOpensTheWebPageScreen() {
        val next = WebPages.route("https://www.odin.example/h5/plain.html?nativeTitle=T")
        assertEquals(OdinGeneralShareWebAppActivity::class.java.name, next?.component?.className)
        // The url extra keeps the original link and appends the common parameters after "&";
        // nativeTitle also becomes the title extra.
        assertTrue(next!!.getStringExtra("url")!!.startsWith("https://www.odin.example/h5/plain.html?nativeTitle=T&"))
        assertEquals("T", next.getStringExtra("title"))
    }

    /** The odin copy of the web page service opens the same live screen. */
    @Test
    fun odinCopyOfTheServiceOpensTheLiveScreen() {
        // A started activity serves as the context from which the helper starts the screen.
        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        com.cytavel.android.odin.core.CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(home, "T", "https://www.odin.example/h5/odin.html")
        val next = shadowOf(home).nextStartedActivity
        assertEquals(OdinGeneralShareWebAppActivity::class.java.name, next?.component?.className)
        // Pages opened this way also get _productId.
        assertEquals("51000002", Uri.parse(next!!.getStringExtra("url")).getQueryParameter("_productId"))
    }

    @Test
    fun ensureLoginSignsInFirst() {
        val next = WebPages.route("odinxyzw://odin-xyzw/openWebView?ensureLogin=true&url=" + Uri.encode("https://www.odin.example/h5/mine.html"))
        // When the user is not signed in, the route starts LoginActivity instead of the page.
        assertEquals("com.cytavel.android.odin.activity.LoginActivity", next?.component?.className)
        // a link with no page address still asks for sign-in
        assertEquals("com.cytavel.android.odin.activity.LoginActivity", WebPages.route("odinxyzw://odin-xyzw/openWebView?ensureLogin=true")?.component?.className)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Runs once before any test in the class.
            LocalBackend.start()
        }
    }
}
