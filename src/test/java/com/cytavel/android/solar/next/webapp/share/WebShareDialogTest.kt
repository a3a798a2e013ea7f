/*
 * Opens share.html through WebPages and calls that page's JavaScript bridges with Base64-wrapped
 * JSON under Robolectric. LocalBackend starts once for the class, and WebPages.agreed() runs
 * before each test. The main looper must be idled after a bridge call before the Compose sheet or
 * its fragment can be found, and again before the page's answer is loaded. Answers are read back
 * from the WebView's last loaded URL through WebPages.callbackArgs, by the trigger name given in
 * the JSON.
 */
package com.cytavel.android.solar.next.webapp.share

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bramenia.android.common.webview.CommonWebViewInterface
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.webapp.WebPages
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A page's showShareWindow opens the share sheet; what the user does there goes back to the page's trigger. */
@RunWith(RobolectricTestRunner::class)
class WebShareDialogTest {

    /**
     * An empty compose rule launches no activity of its own, so it finds the sheet that the app
     * code composes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = WebPages.agreed()

    @Test
    fun shareSheetAnswersThePage() {
        val web = WebPages.webView(WebPages.open("https://www.odin.example/h5/share.html"))
        val bridge = shadowOf(web).getJavascriptInterface("CommonWebView") as CommonWebViewInterface
        bridge.showShareWindow(WebPages.base64(
            """{"arguments":[{"shareInfoJson":{"title":"T","description":"D","jumpUrl":"https://www.odin.example/s"},"platformClickTrigger":"picked","trigger":"shared"}]}"""
        ))
        ShadowLooper.idleMainLooper()
        compose.onNodeWithText("微信").assertExists()
        compose.onNodeWithText("取消").performClick()
        ShadowLooper.idleMainLooper()
        // The cancel tap must answer the "shared" trigger named in the JSON, and the test expects
        // 501 as its first argument.
        assertEquals(501, WebPages.callbackArgs(shadowOf(web).lastLoadedUrl, "window[\"shared\"]").getInt(0))

        bridge.showShareWindow(WebPages.base64(
            """{"arguments":[{"shareInfoJson":{"title":"T","description":"D","jumpUrl":"https://www.odin.example/s"},"platformClickTrigger":"picked","trigger":"shared2"}]}"""
        ))
        ShadowLooper.idleMainLooper()
        compose.onNodeWithText("QQ").performClick()
        // the share goes to the QQ channel, which cannot share here: the page hears of the failure
        val deadline = System.currentTimeMillis() + 10_000
        // One idle may not deliver the QQ answer, so the loop idles every 50 ms until the URL
        // names shared2 or ten seconds pass. On a timeout, the asserts below fail.
        while (shadowOf(web).lastLoadedUrl?.contains("shared2") != true && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        val failed = WebPages.callbackArgs(shadowOf(web).lastLoadedUrl, "window[\"shared2\"]")
        assertEquals(500, failed.getInt(0))
        assertEquals("QQ", failed.getString(1))
    }

    @Test
    fun setShareWindowGivesTheSheetThePagesShareInfo() {
        val page = WebPages.open("https://www.odin.example/h5/share.html")
        val bridge = shadowOf(WebPages.webView(page)).getJavascriptInterface("WebView") as com.cytavel.android.solar.next.webapp.bridge.WebAppApiImpl
        bridge.setShareWindow(WebPages.base64(
            """{"arguments":[{"shareInfoUrl":"https://www.odin.example/info","shareInfoJson":"{\"title\":\"T\"}"}]}"""
        ))
        ShadowLooper.idleMainLooper()
        // single() fails if setShareWindow added no sheet or added more than one.
        val sheet = page.supportFragmentManager.fragments.filterIsInstance<com.cytavel.android.solar.next.webapp.share.ui.OdinWebAppShareDialog>().single()
        assertEquals("https://www.odin.example/info", sheet.session?.shareInfoUrl)
        // shareInfoJson arrives as a JSON string inside the JSON, and the sheet is expected to
        // hold it parsed, so title is read as a member.
        assertEquals("T", sheet.session?.shareInfoJson?.get("title")?.asString)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
