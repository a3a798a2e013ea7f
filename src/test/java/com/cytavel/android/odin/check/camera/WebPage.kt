/*
 * Drives a web page in Robolectric the way a deep link opens it. The init builds the scheme
 * router, then the router, then the web-app activity, each from the intent the previous one
 * started, and keeps the page's WebView. call feeds a base64 JSON command into the script
 * interface the page uses, then idles the looper. callback reads back the script the app last ran
 * into the page and decodes its base64 argument array. The WebView shadow keeps only its latest
 * script and URL, so callback should be read right after the call whose answer it expects.
 */
package com.cytavel.android.odin.check.camera

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.WebView
import com.cytavel.android.odin.activity.RouterActivity
import com.cytavel.android.odin.activity.SchemeRouterActivity
import com.cytavel.android.odin.startup.ApplicationInitHelper
import com.cytavel.android.solar.next.webapp.OdinGeneralShareWebAppActivity
import com.cytavel.android.solar.next.webapp.bridge.CommandWebAppApi
import org.json.JSONArray
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A web page opened by its deep link (openWebView) and its script bridge, as the page's script uses it. */
class WebPage(url: String) {
    val page: OdinGeneralShareWebAppActivity
    private val web: WebView

    init {
        ApplicationInitHelper.initWebAppIfAgreed()
        val app = RuntimeEnvironment.getApplication()
        // Uri.encode keeps the page URL's own '?', '&' and '=' inside the url parameter, so they
        // cannot split the link's query.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("odinxyzw://odin-xyzw/openWebView?url=" + Uri.encode(url)))
        val scheme = CameraRun.setup(SchemeRouterActivity::class.java, link.setClass(app, SchemeRouterActivity::class.java))
        // Each screen is built from the intent the previous screen started, so the chain follows
        // the app's real routing.
        val router = CameraRun.setup(RouterActivity::class.java, shadowOf(scheme).nextStartedActivity)
        page = CameraRun.setup(OdinGeneralShareWebAppActivity::class.java, shadowOf(router).nextStartedActivity)
        // Runs the queued main-thread work, such as the page load, before the view is read.
        CameraRun.idle()
        // The cast expects the web app's view to be a WebView; any other view type throws
        // ClassCastException here.
        web = page.getWebApp().view as WebView
    }

    /** SolarWebViewV2.callNative(base64 of {"method", "params"}), as the page's script calls a command. */
    fun call(method: String, trigger: String) {
        val bridge = shadowOf(web).getJavascriptInterface("SolarWebViewV2") as CommandWebAppApi
        // NO_WRAP keeps the encoded command on one line.
        bridge.callNative(Base64.encodeToString("""{"method":"$method","params":{"trigger":"$trigger"}}""".toByteArray(), Base64.NO_WRAP))
        CameraRun.idle()
    }

    /** The arguments of the last `javascript:trigger("base64")` sent back to the page, or null. */
    fun callback(trigger: String): JSONArray? {
        // The last evaluated script is checked before the last loaded URL; the first that is a
        // javascript: URL calling the trigger wins.
        val script = listOfNotNull(shadowOf(web).lastEvaluatedJavascript, shadowOf(web).lastLoadedUrl)
            .firstOrNull { it.startsWith("javascript:") && it.contains("$trigger(") } ?: return null
        // Regex.escape makes the trigger name match literally; the group takes the base64
        // characters between the quotes after "trigger(".
        val base64 = Regex(Regex.escape(trigger) + "\\([\"']([A-Za-z0-9+/=]*)[\"']").find(script)?.groupValues?.get(1) ?: return null
        // The decoded text must be a JSON array, or JSONArray throws JSONException.
        return JSONArray(String(Base64.decode(base64, Base64.DEFAULT)))
    }
}
