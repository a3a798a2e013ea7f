/*
 * Checks the history features: router links that open the result web pages, the rule that such a
 * link without its id opens nothing, and the history tab, whose web view loads the history page
 * and passes bridge calls on to the commands a host registers. HistoryTab plays the host by
 * overriding initWebView to record each command in calls. Calls enter as base64 JSON through the
 * SolarWebViewV2 script interface, and the main looper is idled after each one so posted work has
 * run before the asserts.
 */
package com.cytavel.android.odin.check

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.check.aggregation.history.DeleteAllDataCommand
import com.cytavel.android.odin.check.aggregation.history.OdinHistoryFragment
import com.cytavel.android.odin.check.aggregation.history.OperateStateCommand
import com.cytavel.android.odin.check.aggregation.history.TranslateHistoryResetOperateDataCommand
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommandManager
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 9: the history routes /checkResult and /batchCheckResult, and the history web tab with its commands. */
@RunWith(RobolectricTestRunner::class)
class CheckHistoryTest {

    @Before
    fun start() = CheckRun.agreed()

    @Test
    fun historyRoutesOpenTheResultWebPages() {
        val single = CheckRun.route("odinxyzw://odin-xyzw/checkResult?queryId=q-1")
        assertEquals(WEB_PAGE, single?.component?.className)
        // The url extra must hold the single-result page with queryId first, followed by further
        // parameters, hence the trailing &.
        assertTrue(single!!.getStringExtra("url")!!.contains("/check-result-new.html?queryId=q-1&"))
        val page = CheckRun.open<FragmentActivity>(single)
        // Opening the intent shows that the same URL reaches the web view the page loads, not only
        // the extra.
        assertTrue(loaded(page.window.decorView).contains("/check-result-new.html?queryId=q-1&"))

        val batch = CheckRun.route("odinxyzw://odin-xyzw/batchCheckResult?batchQueryId=b-1")
        assertEquals(WEB_PAGE, batch?.component?.className)
        assertTrue(batch!!.getStringExtra("url")!!.contains("/check-result-next.html?batchQueryId=b-1&"))
    }

    @Test
    fun historyRouteWithoutItsIdOpensNothing() {
        assertNull(CheckRun.route("odinxyzw://odin-xyzw/checkResult"))
        // The batch route needs batchQueryId, so a queryId alone opens nothing.
        assertNull(CheckRun.route("odinxyzw://odin-xyzw/batchCheckResult?queryId=q-1"))
    }

    @Test
    fun historyTabLoadsTheHistoryPageAndRunsItsCommands() {
        val tab = HistoryTab()
        shown(tab)
        val webView = tab.binding.webView.webView.view as WebView
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("/h5/odin-web-native/history-v2.html"))
        // The state view container covers the page until onLoadSuccess hides it.
        assertEquals(View.VISIBLE, tab.binding.flStateViewContainer.visibility)
        tab.onLoadSuccess()
        assertEquals(View.GONE, tab.binding.flStateViewContainer.visibility)

        // Each pair is a bridge method and the trigger put in its params; the expected list shows
        // the reset command is not handed its trigger.
        for ((method, trigger) in listOf("deleteAllData" to "t1", "operateData" to "t2", "resetOperateData" to "t3")) {
            val call = """{"method": "$method", "params": {"trigger": "$trigger"}}"""
            val bridge = shadowOf(webView).getJavascriptInterface("SolarWebViewV2")
            // The bridge is reached by reflection through its callNative(String) method; NO_WRAP
            // keeps line breaks out of the base64 argument.
            bridge.javaClass.getMethod("callNative", String::class.java)
                .invoke(bridge, Base64.encodeToString(call.toByteArray(), Base64.NO_WRAP))
            CheckRun.idle()
        }
        assertEquals(listOf("deleteAll t1", "operate t2", "reset"), tab.calls)
    }

    /** The tab's view is made again when it is shown again (as a pager does): its state view moves to the new view. */
    @Test
    fun historyTabShowsAgainAfterItsViewIsRecreated() {
        val tab = HistoryTab()
        val host = shown(tab)
        host.supportFragmentManager.beginTransaction().detach(tab).commitNow()
        CheckRun.idle()
        host.supportFragmentManager.beginTransaction().attach(tab).commitNow()
        CheckRun.idle()
        // Detach and attach rebuild the view; exactly one child means the state view moved into
        // the new container once, neither lost nor added twice.
        assertEquals(1, tab.binding.flStateViewContainer.childCount)
        assertEquals(View.VISIBLE, tab.binding.flStateViewContainer.visibility)
    }

    /** A host activity showing [tab]. */
    private fun shown(tab: HistoryTab) = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().also {
        it.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        CheckRun.idle()
    }

    /** The URL the first web app under [root] loaded. */
    private fun loaded(root: View): String {
        // Walks the view tree level by level, mapping each level to the children of its ViewGroups
        // and stopping at an empty level, so the shallowest BaseWebApp is found first.
        val webApp = generateSequence(listOf(root)) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
                .takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<BaseWebApp>().first()
        return shadowOf(webApp.webView.view as WebView).lastLoadedUrl ?: ""
    }

    /** The tab as a host registers its commands on it. */
    class HistoryTab : OdinHistoryFragment() {
        val calls = mutableListOf<String>()

        override fun initWebView() {
            // Registers the three commands the bridge test calls, each one appending a line to
            // calls.
            WebAppCommandManager.with(binding.webView)
                .addCommand(DeleteAllDataCommand { calls += "deleteAll $it" })
                .addCommand(OperateStateCommand { calls += "operate $it" })
                .addCommand(TranslateHistoryResetOperateDataCommand { calls += "reset" })
                .build(51000002)
        }
    }

    companion object {
        private const val WEB_PAGE = "com.cytavel.android.solar.next.webapp.OdinGeneralShareWebAppActivity"

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
