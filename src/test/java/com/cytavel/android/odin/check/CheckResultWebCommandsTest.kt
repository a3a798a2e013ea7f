/*
 * Drives the result page's script bridge as the page's script would. callNative sends a base64
 * JSON call made of a method, a trigger name and parameters. callback finds the
 * javascript:trigger(...) the page was sent and decodes its base64 argument into a JSON array. The
 * first test covers the result getter, the mode and level setters and an unknown method. The
 * second shows a style dialog twice and checks that a broadcast reaches the second one.
 */
package com.cytavel.android.odin.check

import android.util.Base64
import android.webkit.WebView
import com.cytavel.android.odin.check.activity.CheckResultActivity
import com.cytavel.android.odin.check.camera.SignIn
import com.cytavel.android.odin.check.ui.CheckStyleDialog
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.webapp.bridge.WebAppBroadcast
import com.google.gson.internal.LinkedTreeMap
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 7: the commands the result web page calls on the result page's web view, through its script bridge. */
@RunWith(RobolectricTestRunner::class)
class CheckResultWebCommandsTest {

    @Before
    fun start() = CheckRun.agreed()

    @Test
    fun pageGetsTheResultAndSetsModeAndLevel() {
        val camera = CheckRun.camera()
        val imageId = CheckRun.upload(camera, CheckRun.photo(blank = false))
        CheckManager.toCheckResult(camera, listOf(imageId))
        val page = CheckRun.open<CheckResultActivity>(CheckRun.next())
        CheckRun.waitFor("the check result") { page.odinCheckSession.checkResultData != null }
        // The page's web view (X5's wrapper) runs on the system WebView it holds.
        val webView = page.resultWebView.webView!!.webView.view as WebView

        callNative(webView, "getCheckResultV2", "onResult")
        val result = callback(webView, "onResult")
        // The second argument carries the result object, whose id must equal the session's
        // queryId.
        assertEquals(page.odinCheckSession.queryId, result.getJSONObject(1).getString("id"))
        assertEquals(imageId, result.getJSONObject(1).getJSONArray("imageIds").getString(0))

        callNative(webView, "odinSetCurrentCheckMode", "onMode", "\"checkMode\": 1")
        // The page's checkMode 1 must end as correctMode 2, so the value is translated, not stored
        // as sent.
        assertEquals(2, page.odinCheckSession.correctMode)

        callNative(webView, "showCompositionLevel", "onLevel", "\"level\": 2")
        assertEquals(R.drawable.odin_check_result_level_great, page.odinCheckSession.levelResId)

        callNative(webView, "noSuchCommand", "onMissing")
        // An unknown method still answers through its trigger, with the message as the first
        // argument.
        assertEquals("noSuchCommand command not found", callback(webView, "onMissing").getString(0))
    }

    /** A style dialog shown after an earlier one was dismissed takes the style the custom-style page sets. */
    @Test
    fun styleDialogShownAgainTakesTheCustomStyle() {
        SignIn.byCode()
        val camera = CheckRun.camera()
        CheckManager.toCheckResult(camera, listOf(CheckRun.upload(camera, CheckRun.photo(blank = false))))
        val page = CheckRun.open<CheckResultActivity>(CheckRun.next())
        CheckRun.waitFor("the check result") { page.odinCheckSession.checkResultData != null }
        val webView = page.resultWebView.webView!!.webView.view as WebView
        val dialog = {
            callNative(webView, "showStyleDialog", "onStyle", "\"currentStyle\": 1")
            CheckRun.waitFor("the style dialog") { page.supportFragmentManager.fragments.any { it is CheckStyleDialog } }
            page.supportFragmentManager.fragments.filterIsInstance<CheckStyleDialog>().single()
        }
        dialog().dismissAllowingStateLoss()
        CheckRun.idle()
        val shown = dialog()

        // Gson reads JSON numbers as doubles, so the id is given as 3.0, as the bridge would
        // deliver it, and the dialog must take it as style 3.
        WebAppBroadcast.postData("setCustomStyle", LinkedTreeMap<String, Any>().apply { put("id", 3.0) })
        CheckRun.waitFor("the custom style") { shown.userStyleData.value.chooseStyle == 3 }
    }

    /** What the page's script does: SolarWebViewV2.callNative(base64 of {"method", "params"}). */
    private fun callNative(webView: WebView, method: String, trigger: String, params: String = "") {
        // Extra params go after the trigger inside params; for example, "level": 2 gives
        // {"method": "showCompositionLevel", "params": {"trigger": "onLevel", "level": 2}}.
        val call = """{"method": "$method", "params": {"trigger": "$trigger"${if (params.isEmpty()) "" else ", $params"}}}"""
        val bridge = shadowOf(webView).getJavascriptInterface("SolarWebViewV2")
        bridge.javaClass.getMethod("callNative", String::class.java)
            .invoke(bridge, Base64.encodeToString(call.toByteArray(), Base64.NO_WRAP))
        CheckRun.idle()
    }

    /** The arguments of the `javascript:trigger("base64")` the page got (evaluated, or loaded as a URL). */
    private fun callback(webView: WebView, trigger: String): JSONArray {
        // The answer may come through evaluateJavascript or loadUrl, so both last values are
        // searched; the empty fallback makes the assert fail with the script in its message.
        val script = listOfNotNull(shadowOf(webView).lastEvaluatedJavascript, shadowOf(webView).lastLoadedUrl)
            .firstOrNull { it.startsWith("javascript:$trigger(") } ?: ""
        assertTrue(script, script.startsWith("javascript:$trigger("))
        // For javascript:onResult("abc") the text after the bracket is "abc"); dropping one char
        // in front and two behind leaves abc.
        val base64 = script.substringAfter("(").drop(1).dropLast(2)
        return JSONArray(String(Base64.decode(base64, Base64.DEFAULT)))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
