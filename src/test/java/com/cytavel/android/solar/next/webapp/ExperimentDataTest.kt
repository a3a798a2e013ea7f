/*
 * Checks the config a web page reads through the SolarWebViewV2 bridge, and how the remote config
 * SDK refreshes it. Each bridge test publishes keys on OrionBackend, refreshes with
 * HomeTabsTest.updateRemoteConfig, opens a page and calls the bridge with base64 JSON. The answer
 * is read from the last script the WebView ran, found by the command's trigger name. Two tests
 * drive VgoOrionSdk directly and idle the main looper until their callbacks run. @After
 * unpublishes every key so that no config carries over to the next test.
 */
package com.cytavel.android.solar.next.webapp

import com.bramenia.kmp.orion.VgoOrionSdk
import com.cytavel.android.odin.fragment.HomeTabsTest
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.localbackend.OrionBackend
import com.cytavel.android.solar.next.webapp.bridge.CommandWebAppApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Experiment and activity config that a page reads through SolarWebViewV2, as the remote config publishes it. */
@RunWith(RobolectricTestRunner::class)
class ExperimentDataTest {

    @Before
    fun setUp() = WebPages.agreed()

    /**
     * Looks up the interface registered on the page's WebView and sends the command
     * base64-encoded, as a page would.
     */
    private fun call(page: OdinGeneralShareWebAppActivity, json: String) =
        (shadowOf(WebPages.webView(page)).getJavascriptInterface("SolarWebViewV2") as CommandWebAppApi).callNative(WebPages.base64(json))

    @Test
    fun experimentConfigReachesThePageAndAnUnknownKeyFails() {
        // Published before the page opens, then refreshed so that the cache already holds it.
        OrionBackend.keys["odin.test.experiment"] = """{"group":"B"}"""
        HomeTabsTest.updateRemoteConfig()
        val page = WebPages.open("https://www.odin.example/h5/experiment.html")
        val web = WebPages.webView(page)

        call(page, """{"method":"getExperimentData","params":{"key":"odin.test.experiment","trigger":"exp"}}""")
        // Argument 1 of the trigger call holds the experiment's JSON as a string, so it is parsed
        // again to read the group.
        assertEquals("B", org.json.JSONObject(WebPages.callbackArgs(WebPages.lastScript(web), "exp").getString(1)).getString("group"))

        call(page, """{"method":"getExperimentData","params":{"key":"odin.test.unknown","trigger":"none"}}""")
        // A key that was never published answers with an error code in argument 0 instead of data.
        assertEquals(2900, WebPages.callbackArgs(WebPages.lastScript(web), "none").getInt(0))
    }

    @Test
    fun activityDataKeepsEntriesInTheirTimeWindowByPriority() {
        val now = System.currentTimeMillis()
        // Every entry started a minute ago; only the id, priority and end time vary.
        fun entry(id: Int, priority: Int, end: Long) =
            """{"id":$id,"priority":$priority,"startTime":${now - 60_000},"endTime":$end,"content":{"title":"plan$id"}}"""
        // Entry 3 has the highest priority but ended 1 ms ago, so it is dropped. Entries 2
        // (priority 5) and 1 (priority 1) remain.
        OrionBackend.keys["odin.test.position"] = "[${entry(1, 1, now + 3_600_000)},${entry(2, 5, now + 3_600_000)},${entry(3, 9, now - 1)}]"
        HomeTabsTest.updateRemoteConfig()
        val page = WebPages.open("https://www.odin.example/h5/activity.html")

        call(page, """{"method":"getActivityData","params":{"positionId":"odin.test.position","trigger":"act"}}""")
        val entries = WebPages.callbackArgs(WebPages.lastScript(WebPages.webView(page)), "act").getJSONArray(1)
        // The higher priority comes first, giving [2, 1].
        assertEquals(listOf(2L, 1L), (0 until entries.length()).map { entries.getJSONObject(it).getLong("id") })
    }

    /** Refreshing some keys leaves the other cached config as it was. */
    @Test
    fun refreshingSomeKeysKeepsTheOtherConfig() {
        OrionBackend.keys["odin.test.experiment"] = """{"group":"B"}"""
        OrionBackend.keys["odin.test.other"] = """{"group":"C"}"""
        HomeTabsTest.updateRemoteConfig()
        // Changed only on the backend, so the cache still holds B until the refresh below.
        OrionBackend.keys["odin.test.experiment"] = """{"group":"D"}"""
        var done: Any? = null
        // Refreshes one key only. Success stores true and failure stores the error, so done stops
        // being null either way.
        VgoOrionSdk.updateOrionKeys(arrayOf("odin.test.experiment"), { done = true }, { done = it })
        val until = System.currentTimeMillis() + 30_000
        while (done == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            // The SDK's callbacks arrive through the main looper, which Robolectric runs only when
            // it is idled.
            ShadowLooper.idleMainLooper()
        }
        assertEquals(true, done)
        assertEquals("D", org.json.JSONObject(VgoOrionSdk.getString("odin.test.experiment")!!).getString("group"))
        // The elvis fallback turns a missing key into an assertion failure rather than a null
        // pointer error.
        assertEquals("C", org.json.JSONObject(VgoOrionSdk.getString("odin.test.other") ?: "{}").optString("group"))
    }

    /** An update's handlers answer its own outcome only: a later update that fails calls no handler of an earlier one. */
    @Test
    fun aLaterFailedUpdateCallsNoHandlerOfAnEarlierOne() {
        val outcomes = mutableListOf<String>()
        fun update(name: String) {
            var done = false
            // Both handlers set done, so the loop below ends on either outcome, or after 30 s.
            VgoOrionSdk.updateOrion({ outcomes += "$name ok"; done = true }, { outcomes += "$name failed"; done = true })
            val until = System.currentTimeMillis() + 30_000
            while (!done && System.currentTimeMillis() < until) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }
        }
        update("first")
        // With the backend stopped, the second update can only fail; finally restarts it for the
        // tests that follow.
        LocalBackend.stop()
        try {
            update("second")
        } finally {
            LocalBackend.start()
        }
        // Exactly two entries are expected: if the first update's handler ran again, a third entry
        // would appear.
        assertEquals(listOf("first ok", "second failed"), outcomes)
    }

    @After
    fun unpublish() {
        OrionBackend.keys.clear()
        // Refreshes after clearing so that the cached config matches the emptied backend before
        // the next test.
        HomeTabsTest.updateRemoteConfig()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
