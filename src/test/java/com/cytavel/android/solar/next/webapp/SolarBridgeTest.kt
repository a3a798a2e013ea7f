/*
 * Drives the SolarWebViewV2 bridge of one open page through a sequence of commands. Each command
 * is base64 JSON passed to callNative. Its answer is a JavaScript call that WebPages.callbackArgs
 * finds by trigger name, with argument 0 for an error and argument 1 for data. Every step shares
 * the same page, so each set is answered before its matching get. After the command list answer,
 * which is loaded as a URL, one more command checks that later answers still arrive.
 */
package com.cytavel.android.solar.next.webapp

import android.os.Build
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.webapp.bridge.CommandWebAppApi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The SolarWebViewV2 bridge: a page calls callNative(base64 JSON) and gets its answer through its trigger. */
@RunWith(RobolectricTestRunner::class)
class SolarBridgeTest {

    @Before
    fun setUp() = WebPages.agreed()

    @Test
    fun commandsAnswerThroughTheirTrigger() {
        val page = WebPages.open("https://www.odin.example/h5/bridge.html")
        val web = WebPages.webView(page)
        val bridge = shadowOf(web).getJavascriptInterface("SolarWebViewV2") as CommandWebAppApi

        bridge.callNative(WebPages.base64("""{"method":"odinGetBasicInfo","params":{"trigger":"info"}}"""))
        // A null argument 0 means no error; with the agreements accepted but no sign-in, isLogin
        // is false.
        val info = WebPages.callbackArgs(WebPages.lastScript(web), "info")
        assertTrue(info.isNull(0))
        assertEquals(false, info.getJSONObject(1).getBoolean("isLogin"))

        bridge.callNative(WebPages.base64("""{"method":"odinSetMemoryData","params":{"key":"k","value":"v1","trigger":"set"}}"""))
        // The set's answer is read before the get, so the next lastScript belongs to the get.
        WebPages.callbackArgs(WebPages.lastScript(web), "set")
        bridge.callNative(WebPages.base64("""{"method":"odinGetMemoryData","params":{"key":"k","trigger":"get"}}"""))
        assertEquals("v1", WebPages.callbackArgs(WebPages.lastScript(web), "get").getString(1))

        bridge.callNative(WebPages.base64("""{"method":"vgo_setCacheData","params":{"key":"c","value":"v2","trigger":"vset"}}"""))
        WebPages.callbackArgs(WebPages.lastScript(web), "vset")
        bridge.callNative(WebPages.base64("""{"method":"vgo_getCacheData","params":{"key":"c","trigger":"vget"}}"""))
        // The vgo_ cache pair returns its stored value the same way.
        assertEquals("v2", WebPages.callbackArgs(WebPages.lastScript(web), "vget").getString(1))

        // a command of the product's own list: the dialer opens with the number
        bridge.callNative(WebPages.base64("""{"method":"makePhoneCall","params":{"phoneNumber":"10086"}}"""))
        // The dialer is started through the main looper, so the looper is idled before the started
        // intent is read.
        ShadowLooper.idleMainLooper()
        assertEquals("tel:10086", shadowOf(page).nextStartedActivity.dataString)

        // This answer is loaded as a URL, so it is read from lastLoadedUrl rather than lastScript.
        bridge.getNativeCommandList(WebPages.base64("""{"params":{"trigger":"list"}}"""))
        val names = WebPages.callbackArgs(shadowOf(web).lastLoadedUrl, "list").getJSONArray(1).toString()
        // The list includes one command of each kind used above: basic info, cache data and the
        // product's own makePhoneCall.
        assertTrue(names.contains("\"odinGetBasicInfo\"") && names.contains("\"vgo_getCacheData\"") && names.contains("\"makePhoneCall\""))

        // After that answer (a javascript: load) the page still gets its feedback data.
        bridge.callNative(WebPages.base64("""{"method":"odinGetFeedbackRaw","params":{"trigger":"feedback"}}"""))
        val feedback = JSONObject(WebPages.callbackArgs(WebPages.lastScript(web), "feedback").getString(1))
        // The feedback data carries the device model, which is compared with Build.MODEL.
        assertEquals(Build.MODEL, feedback.getString("MODEL"))

        bridge.callNative(WebPages.base64("""{"method":"noSuchCommand","params":{"trigger":"bad"}}"""))
        // An unknown method answers with its name followed by "command not found" in argument 0.
        assertEquals("noSuchCommand command not found", WebPages.callbackArgs(WebPages.lastScript(web), "bad").getString(0))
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
