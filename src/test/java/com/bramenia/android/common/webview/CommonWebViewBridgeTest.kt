/*
 * Robolectric test that calls the CommonWebView JavaScript interface directly rather than through
 * page script. Each command gets base64 JSON, the main looper is idled, and the reply is read back
 * from the WebView's last loaded URL as the argument list of the trigger's window function. Index
 * 0 carries an error code or null, index 1 the result. The local backend starts once for the
 * class.
 */
package com.bramenia.android.common.webview

import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.webapp.WebPages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The CommonWebView bridge: each command takes base64 {"arguments":[{...,"trigger":name}]} and answers window[name]. */
@RunWith(RobolectricTestRunner::class)
class CommonWebViewBridgeTest {

    @Before
    fun setUp() = WebPages.agreed()

    @Test
    fun commandsAnswerTheirTrigger() {
        val web = WebPages.webView(WebPages.open("https://www.odin.example/h5/common.html"))
        val bridge = shadowOf(web).getJavascriptInterface("CommonWebView") as CommonWebViewInterface
        // Reads only the latest loaded URL, so each command's answer has to be checked before the
        // next command replaces it.
        fun answer(trigger: String) = ShadowLooper.idleMainLooper().let {
            WebPages.callbackArgs(shadowOf(web).lastLoadedUrl, "window[\"$trigger\"]")
        }

        // nothing copied yet: the read fails with the bridge's "clipboard empty" code
        bridge.readClipboardText(WebPages.base64("""{"arguments":[{"trigger":"empty"}]}"""))
        assertEquals(3302, answer("empty").getInt(0))

        bridge.copyToClipboard(WebPages.base64("""{"arguments":[{"text":"hello","trigger":"copied"}]}"""))
        assertTrue(answer("copied").isNull(0))
        bridge.readClipboardText(WebPages.base64("""{"arguments":[{"trigger":"read"}]}"""))
        // The text copied just before comes back as the result at index 1.
        assertEquals("hello", answer("read").getString(1))

        // no WeChat app answers here: a WeChat payment reports it missing, never paid
        bridge.pay(WebPages.base64("""{"arguments":[{"type":"WEIXIN","payment":{"appid":"wx1","partnerid":"p","prepayid":"pp","noncestr":"n","timestamp":"1","package":"Sign=WXPay","sign":"s"},"trigger":"paid"}]}"""))
        assertEquals(1303, answer("paid").getInt(0))

        bridge.getWebViewInfo(WebPages.base64("""{"arguments":[{"trigger":"info"}]}"""))
        // Only the presence of a version key is checked, not its value.
        assertTrue(answer("info").getJSONObject(1).has("version"))

        // a command's "callback" is answered with a single null
        bridge.copyToClipboard(WebPages.base64("""{"arguments":[{"text":"again"}],"callback":"done"}"""))
        assertTrue(answer("done").isNull(0))
    }

    @Test
    fun userInfoGivesTheGradeName() {
        com.cytavel.android.odin.datastore.UserInfoDataStore.ytkUserId = 42L
        com.cytavel.android.odin.datastore.UserInfoDataStore.nickname = "小明"
        com.cytavel.android.odin.datastore.UserInfoDataStore.grade = 3
        val web = WebPages.webView(WebPages.open("https://www.odin.example/h5/user.html"))
        val bridge = shadowOf(web).getJavascriptInterface("CommonWebView") as CommonWebViewInterface
        bridge.getUserInfo(WebPages.base64("""{"arguments":[{"trigger":"user"}]}"""))
        ShadowLooper.idleMainLooper()
        val user = WebPages.callbackArgs(shadowOf(web).lastLoadedUrl, "window[\"user\"]").getJSONObject(1)
        // The expected name comes from USER_UPGRADE_GRADE_MAP rather than a literal, so the test
        // follows that map; getValue throws if grade 3 has no entry.
        assertEquals(com.cytavel.android.solar.next.core.utils.USER_UPGRADE_GRADE_MAP.getValue(3), user.getString("gradeName"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
