/*
 * Opens a web page in the app under Robolectric so tests can send it native bridge commands and
 * read what it sends back. The constructor sets the agreement flags and follows a deep link
 * through SchemeRouterActivity and RouterActivity to the web activity. It then takes the
 * SolarWebViewV2 object registered on that activity's WebView. call encodes a command for that
 * object, and callback scans the last JavaScript the WebView was given for the answer. forget
 * resets the agreement flags after a test.
 */
package com.cytavel.android.odin.speech

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.WebView
import com.cytavel.android.odin.activity.RouterActivity
import com.cytavel.android.odin.activity.SchemeRouterActivity
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.startup.ApplicationInitHelper
import com.cytavel.android.solar.next.webapp.OdinGeneralShareWebAppActivity
import com.cytavel.android.solar.next.webapp.bridge.CommandWebAppApi
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A web page opened as a deep link opens it, and its SolarWebViewV2 bridge, for the web commands. */
internal class WebCommands(url: String) {

    /**
     * The web activity at the end of the router chain; tests look up the dialogs it shows in its
     * fragment manager.
     */
    val page: OdinGeneralShareWebAppActivity
    val web: WebView
    private val bridge: CommandWebAppApi

    init {
        // These flags are set before initWebAppIfAgreed is called.
        DeviceInfoDataStore.enableBasicMode = false
        DeviceInfoDataStore.hasUserAgreement = true
        DeviceInfoDataStore.hasChildAgreement = true
        ApplicationInitHelper.initWebAppIfAgreed()
        val app = RuntimeEnvironment.getApplication()
        val link = "odinxyzw://odin-xyzw/openWebView?url=" + Uri.encode(url)
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, SchemeRouterActivity::class.java)
        // Robolectric only records started activities, so each step of the chain is built from the
        // intent the previous activity started.
        val scheme = Robolectric.buildActivity(SchemeRouterActivity::class.java, view).setup().get()
        val router = Robolectric.buildActivity(RouterActivity::class.java, shadowOf(scheme).nextStartedActivity).setup().get()
        page = Robolectric.buildActivity(OdinGeneralShareWebAppActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        // Runs queued main-thread work so the web app and its JavaScript interface exist before
        // they are read.
        ShadowLooper.idleMainLooper()
        web = page.getWebApp().view as WebView
        bridge = shadowOf(web).getJavascriptInterface("SolarWebViewV2") as CommandWebAppApi
    }

    /** Calls [method] as the page does; [params] is the JSON object of its arguments. */
    fun call(method: String, params: String) {
        // The command is {"method":…,"params":…} in Base64 without line breaks; params is spliced
        // in raw, so it must already be valid JSON.
        bridge.callNative(Base64.encodeToString("""{"method":"$method","params":$params}""".toByteArray(), Base64.NO_WRAP))
        ShadowLooper.idleMainLooper()
    }

    /** The [error, data] array of the last callback to [trigger], or null when none came. */
    fun callback(trigger: String): JSONArray? {
        // Drains the main looper first so callbacks posted there reach the WebView before it is
        // inspected.
        ShadowLooper.idleMainLooper()
        // Only the latest evaluated script and the latest loaded url are seen, so an earlier
        // callback overwritten by later script is not found.
        val script = listOfNotNull(shadowOf(web).lastEvaluatedJavascript, shadowOf(web).lastLoadedUrl)
        val match = script.firstNotNullOfOrNull {
            // Matches a javascript: script that calls the escaped trigger with one quoted Base64
            // argument; that argument is decoded and parsed as the JSON array.
            Regex("^javascript:.*" + Regex.escape(trigger) + "\\([\"']([A-Za-z0-9+/=]*)[\"']\\)\\)?$").find(it)
        } ?: return null
        return JSONArray(String(Base64.decode(match.groupValues[1], Base64.DEFAULT)))
    }

    /**
     * Only the two agreement flags are reset; enableBasicMode keeps the value the constructor gave
     * it.
     */
    fun forget() {
        DeviceInfoDataStore.hasUserAgreement = false
        DeviceInfoDataStore.hasChildAgreement = false
    }
}
