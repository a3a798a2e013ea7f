/*
 * Robolectric test for the WebView JavaScript interface (WebAppApiImpl), called directly with
 * base64 JSON commands. Replies are read from the WebView's last executed script with
 * WebPages.lastScript, parsed as the call to window.<callback>, where index 1 holds the result.
 * Side effects are checked on the platform objects: the clipboard and the page's fragment manager.
 */
package com.bramenia.android.vgo.basewebapi

import android.content.ClipboardManager
import android.content.Context
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.webapp.WebPages
import com.cytavel.android.solar.next.webapp.bridge.WebAppApiImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The legacy WebView bridge: base64 {"arguments":[{...}],"callback":name}, answered through window.name. */
@RunWith(RobolectricTestRunner::class)
class WebViewBridgeTest {

    @Before
    fun setUp() = WebPages.agreed()

    @Test
    fun commandsAnswerTheirCallback() {
        val page = WebPages.open("https://www.odin.example/h5/legacy.html")
        val web = WebPages.webView(page)
        val bridge = shadowOf(web).getJavascriptInterface("WebView") as WebAppApiImpl

        bridge.getDeviceInfo(WebPages.base64("""{"arguments":[{}],"callback":"device"}"""))
        assertTrue(WebPages.callbackArgs(WebPages.lastScript(web), "window.device").getJSONObject(1).getString("deviceId").isNotEmpty())

        // An odinxyzw openWebView schema is expected to be openable.
        bridge.canOpenSchema(WebPages.base64("""{"arguments":[{"schema":"odinxyzw://odin-xyzw/openWebView?url=x"}],"callback":"can"}"""))
        assertTrue(WebPages.callbackArgs(WebPages.lastScript(web), "window.can").getBoolean(1))
        // a schema no router item takes is refused
        bridge.canOpenSchema(WebPages.base64("""{"arguments":[{"schema":"nosuch://place"}],"callback":"cannot"}"""))
        assertFalse(WebPages.callbackArgs(WebPages.lastScript(web), "window.cannot").getBoolean(1))

        // copy names no callback, so the outcome is read from the system clipboard of the page
        // instead.
        bridge.copy(WebPages.base64("""{"arguments":[{"content":"copied text"}]}"""))
        WebPages.lastScript(web)
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("copied text", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(bridge.version.isNotEmpty())

        // the loading dialog shows the page's message
        bridge.loading(WebPages.base64("""{"arguments":[{"message":"正在加载"}]}"""))
        // Runs queued main-thread work so the dialog fragment is attached before the fragment list
        // is read; single() fails on zero or several LoadingDialogFragments.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val loading = page.supportFragmentManager.fragments.filterIsInstance<com.bramenia.android.vgo.basewebapi.ui.fragment.LoadingDialogFragment>().single()
        assertEquals("正在加载", loading.message)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Started once for the whole class, before any page opens.
            LocalBackend.start()
        }
    }
}
