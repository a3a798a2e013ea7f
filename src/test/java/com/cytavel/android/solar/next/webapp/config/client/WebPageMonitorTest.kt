/*
 * Opens a page through the deep-link routers and checks what its monitors send to the app logger.
 * A recording IVgoLogger is added to VgoLoggerManager before each test and removed after it, so
 * each test reads its own events by url. The white-screen test calls the WebView client's load
 * callbacks by hand, moves the main looper on by a second to reach the check, and answers its two
 * evaluateJavascript callbacks in order. The JS error test first publishes a sampling config to
 * the local backend and waits for the Orion helper to hold it before attaching the monitor.
 */
package com.cytavel.android.solar.next.webapp.config.client

import android.webkit.ConsoleMessage
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.localbackend.OrionBackend
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.monitor.JsErrorMonitor
import com.cytavel.android.solar.next.webapp.WebPages
import com.cytavel.android.vgo.log.IVgoLogger
import com.cytavel.android.vgo.log.VgoLoggerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** What watches a page once it loads: the load status and the white-screen check after the load finishes; the JS error monitor. */
@RunWith(RobolectricTestRunner::class)
class WebPageMonitorTest {

    /** The events the app's logger receives, each as its url and extras. */
    private val logged = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()
    /**
     * Every call is appended, duplicates included; the copy-on-write list lets assertions iterate
     * it while the logger may still be called.
     */
    private val recorder = object : IVgoLogger {
        override fun log(url: String, extras: Map<String, String>) {
            logged += url to extras
        }
    }

    @Before
    fun setUp() {
        WebPages.agreed()
        VgoLoggerManager.loggers.add(recorder)
    }

    @After
    fun tearDown() {
        // loggers outlives this test instance, so leaving the recorder in would collect the events
        // of later tests into a dead list.
        VgoLoggerManager.loggers.remove(recorder)
    }

    /**
     * Takes the last event with that url, so a repeated event is judged by its latest extras; when
     * none matches, the error lists every url logged so the failure shows what did arrive.
     */
    private fun event(url: String) = logged.lastOrNull { it.first == url }?.second
        ?: throw AssertionError("no $url logged; got ${logged.map { it.first }}")

    @Test
    fun aBlankPageIsReportedWhite() {
        val url = "https://www.odin.example/h5/blank.html"
        val page = WebPages.open(url)
        val web = WebPages.webView(page)
        // the engine reports the load of the page
        val client = shadowOf(web).webViewClient
        client.onPageStarted(web, url, null)
        client.onPageFinished(web, url)
        assertEquals("/h5/blank.html", event("/monitor/webView/onLoadSuccess")["path"])

        // the first check runs a second later: the page answers that only the empty mount node is there
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("isOnlyAppDiv"))
        // isOnlyAppDiv true with bodyHeight 0 and no text or image is the answer this test relies
        // on to be judged white.
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(
            """{"isOnlyAppDiv":true,"bodyHeight":0,"hasText":false,"hasImage":false,"isSourceLoadedOk":true}"""
        )
        ShadowLooper.idleMainLooper()
        // a white page has its DOM read for the report
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("\"<div id=\\\"app\\\"></div>\"")
        ShadowLooper.idleMainLooper()

        val report = event("/monitor/webView/detectWebViewWhiteSuccess")
        assertEquals("true", report["isWhiteScreen"])
        assertEquals("/h5/blank.html", report["path"])
        // "1" ties the report to the first check, the one run 1000 ms after the load finished.
        assertEquals("1", report["retryCount"])
        assertTrue(report["pageDOM"]!!.contains("app"))
    }

    @Test
    fun aJsErrorIsReportedThroughTheLogger() {
        // the remote configuration samples every page
        OrionBackend.keys[JS_ERROR_KEY] = """{"startTime":0,"endTime":${Long.MAX_VALUE},"content":{"openRate":1.0}}"""
        // The published window runs from 0 to Long.MAX_VALUE so any clock falls inside it, and
        // openRate 1.0 samples every page. The loop polls get() every 50 ms for up to 10 s, idling
        // the main looper each round; if the key never arrives the loop just ends and the jsError
        // assertions fail instead.
        CoreDelegateHelper.orionHelper.updateOrion()
        val end = System.currentTimeMillis() + 10_000
        while (CoreDelegateHelper.orionHelper.get(JS_ERROR_KEY) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        val page = WebPages.open("https://www.odin.example/h5/exercise.html")
        val web = WebPages.webView(page)
        // "exercise" is the page name that comes back as the event's page extra.
        JsErrorMonitor.attach(page.getWebApp(), "exercise")
        ShadowLooper.idleMainLooper()

        val chrome = shadowOf(web).webChromeClient
        chrome.onConsoleMessage(ConsoleMessage("ready", "https://www.odin.example/h5/exercise.js", 3, ConsoleMessage.MessageLevel.LOG))
        // A LOG-level message gives no jsError event; only the ERROR-level one below does, with
        // its message as cause and its line number 12 as "12".
        assertTrue(logged.none { it.first == "/monitor/webView/jsError" })
        chrome.onConsoleMessage(ConsoleMessage("x is undefined", "https://www.odin.example/h5/exercise.js", 12, ConsoleMessage.MessageLevel.ERROR))
        val error = event("/monitor/webView/jsError")
        assertEquals("exercise", error["page"])
        assertEquals("x is undefined", error["cause"])
        assertEquals("12", error["line"])
    }

    @After
    fun unpublish() {
        // A second @After beside tearDown; JUnit sets no order between them, and neither depends
        // on the other.
        OrionBackend.keys.clear()
    }

    companion object {
        private const val JS_ERROR_KEY = "solar.youxue.exercise.webview.jserror.monitor"

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Runs once for the class, before any test's @Before.
            LocalBackend.start()
        }
    }
}
