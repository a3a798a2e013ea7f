package com.bramenia.android.vgo.cookiestore

import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.WebPages
import com.cytavel.android.solar.next.webapp.bridge.CommandWebAppApi
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Cookies the app's API calls receive are kept in CookieStore and handed to the web pages' WebView. */
@RunWith(RobolectricTestRunner::class)
class WebCookieTest {

    @Before
    fun setUp() = WebPages.agreed()

    @Test
    fun deviceCookieReachesTheNextPage() {
        val web = WebPages.webView(WebPages.open("https://www.odin.example/h5/first.html"))
        val bridge = shadowOf(web).getJavascriptInterface("SolarWebViewV2") as CommandWebAppApi
        // the page asks for the device to be registered (once per process: an earlier registration's cookie stays)
        bridge.callNative(WebPages.base64("""{"method":"odinRegisterDevice","params":{}}"""))
        val deadline = System.currentTimeMillis() + 10_000
        while (CookieStore.getCookies().none { it.name == "odin_user_id" } && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        val device = CookieStore.getCookies().first { it.name == "odin_user_id" }

        WebPages.open("https://www.odin.example/h5/second.html")
        val host = CoreDelegateHelper.urlUtils(51000002).host
        val inWebView = android.webkit.CookieManager.getInstance().getCookie(host)
        assertTrue(inWebView.contains("odin_user_id=${device.value}"))

        // a cookie the server has expired is no longer handed on
        val url = "https://www.odin.example/".toHttpUrl()
        CookieStore.add(url, Cookie.parse(url, "old=1; Max-Age=0")!!)
        assertTrue(CookieStore.get(url).none { it.name == "old" })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
