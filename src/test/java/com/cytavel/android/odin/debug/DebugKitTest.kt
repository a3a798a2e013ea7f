/*
 * Checks the debug hooks as this build wires them. The interceptors handed out by the app's debug
 * utilities go into a new OkHttp client. A version query to a production-style host must then
 * return 200 with the local backend's version body, which shows the calls are rerouted. Opening
 * the config page starts no activity, and the kit gives no interceptor of its own.
 */
package com.cytavel.android.odin.debug

import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The debug kit as this (release) build has it: its interceptors in the app's clients, no config page. */
@RunWith(RobolectricTestRunner::class)
class DebugKitTest {

    @Test
    fun theDebugHooksRouteTheAppsCallsAndOpenNoPage() {
        val debug = CoreDelegateHelper.getDebugUtils()
        // The client has only the debug interceptors, so any rerouting seen in the response comes
        // from them.
        val client = OkHttpClient.Builder().apply { debug.debugInterceptors.forEach { addInterceptor(it) } }.build()
        val url = "https://main.prod.example/odin-user/android/device/version?version=1.14.3"
        client.newCall(Request.Builder().url(url).build()).execute().use {
            assertEquals(200, it.code)
            assertTrue(it.body!!.string().contains("\"currentVersion\":\"1.14.3\""))
        }
        debug.toDebugConfigPage()
        // A null next started activity means the call launched nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertNull(com.bramenia.android.vgo.debugkit.DebugKit.getOkHttpInterceptor())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
