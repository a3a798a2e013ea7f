package com.cytavel.android.solar.next.webapp

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.WebView
import com.cytavel.android.odin.activity.RouterActivity
import com.cytavel.android.odin.activity.SchemeRouterActivity
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.startup.ApplicationInitHelper
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Opens web pages the way a user reaches them: a deep link through the routers to the web page screen. */
internal object WebPages {

    /** Both agreements accepted, as the agreement screens leave it (that sets the web app up), and no one signed in. */
    fun agreed() {
        UserInfoDataStore.ytkUserId = -1L
        DeviceInfoDataStore.enableBasicMode = false
        DeviceInfoDataStore.hasUserAgreement = true
        DeviceInfoDataStore.hasChildAgreement = true
        ApplicationInitHelper.initWebAppIfAgreed()
    }

    /** Follows [link] through SchemeRouterActivity and RouterActivity; gives the intent of the screen opened. */
    fun route(link: String): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, SchemeRouterActivity::class.java)
        val scheme = Robolectric.buildActivity(SchemeRouterActivity::class.java, view).setup().get()
        val forward = shadowOf(scheme).nextStartedActivity ?: return null
        val router = Robolectric.buildActivity(RouterActivity::class.java, forward).setup().get()
        return shadowOf(router).nextStartedActivity
    }

    /** Opens [url] with /openWebView and gives the web page screen, set up and resumed. */
    fun open(url: String): OdinGeneralShareWebAppActivity {
        val intent = route("odinxyzw://odin-xyzw/openWebView?url=" + Uri.encode(url))!!
        val page = Robolectric.buildActivity(OdinGeneralShareWebAppActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return page
    }

    fun webView(page: OdinGeneralShareWebAppActivity) = page.getWebApp().view as WebView

    fun base64(json: String): String = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)

    /** The JavaScript the native side ran last: a `javascript:` callback through evaluateJavascript or loadUrl. */
    fun lastScript(web: WebView): String? {
        ShadowLooper.idleMainLooper()
        return shadowOf(web).lastEvaluatedJavascript
    }

    /** Decodes the base64 argument of a `javascript:trigger('...')` callback into its [error, data] array;
     *  [trigger] is the function as the native side names it (`name`, or `window["name"]`). */
    fun callbackArgs(script: String?, trigger: String): JSONArray {
        val match = Regex("^javascript:.*" + Regex.escape(trigger) + "\\([\"']([A-Za-z0-9+/=]*)[\"']\\)\\)?$").find(script ?: "")
            ?: throw AssertionError("no callback to $trigger in $script")
        return JSONArray(String(Base64.decode(match.groupValues[1], Base64.DEFAULT)))
    }
}
