/*
 * Calls device commands and firework plan commands of the common list through the SolarWebViewV2
 * bridge of an open page, and reads each answer by its trigger. The device answers come from state
 * the test sets first: the stored user id and the music stream volume. The plan test records one
 * show and then reads the counters back.
 */
package com.cytavel.android.solar.next.webapp

import android.content.Context
import android.media.AudioManager
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.webapp.bridge.CommandWebAppApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Commands of the common list that a page reaches through SolarWebViewV2: device queries and the firework plan counters. */
@RunWith(RobolectricTestRunner::class)
class SolarJoinedCommandsTest {

    @Before
    fun setUp() = WebPages.agreed()

    private fun bridge(page: OdinGeneralShareWebAppActivity) =
        shadowOf(WebPages.webView(page)).getJavascriptInterface("SolarWebViewV2") as CommandWebAppApi

    @Test
    fun deviceCommandsAnswer() {
        // getDeviceId answers with this id as a string.
        UserInfoDataStore.ytkUserId = 42L
        val page = WebPages.open("https://www.odin.example/h5/device.html")
        val web = WebPages.webView(page)
        (page.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)

        bridge(page).callNative(WebPages.base64("""{"method":"getDeviceId","params":{"trigger":"id"}}"""))
        assertEquals("42", WebPages.callbackArgs(WebPages.lastScript(web), "id").getString(1))

        bridge(page).callNative(WebPages.base64("""{"method":"getVolumePercent","params":{"trigger":"vol"}}"""))
        // Volume 3 is answered as 0.2, a fraction of the stream's maximum rather than a number
        // from 0 to 100.
        assertEquals(0.2, WebPages.callbackArgs(WebPages.lastScript(web), "vol").getDouble(1), 0.001)
    }

    @Test
    fun fireworkPlanCountsShows() {
        val page = WebPages.open("https://www.odin.example/h5/firework.html")
        val web = WebPages.webView(page)

        // Records one show of plan7; it has no trigger, so no answer is read from it.
        bridge(page).callNative(WebPages.base64("""{"method":"setActivityIdentifier","params":{"identifier":"plan7","type":1}}"""))
        bridge(page).callNative(WebPages.base64("""{"method":"getActivityIdentifier","params":{"identifier":"plan7","type":1,"trigger":"plan"}}"""))
        val shown = WebPages.callbackArgs(WebPages.lastScript(web), "plan").getJSONObject(1)
        // One show gives a total of 1 and a last show time later than the epoch.
        assertEquals(1, shown.getInt("totalShowTimes"))
        assertTrue(shown.getLong("lastShowTime") > 0L)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
