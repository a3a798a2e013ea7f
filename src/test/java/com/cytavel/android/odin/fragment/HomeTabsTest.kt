/*
 * Starts the home screen and checks its two tabs. startHomeController stores both agreements, runs
 * the app init, launches the router as the launcher would, then builds HomeActivity from the
 * intent the router started. The tests switch pages by clicking a tab. They also send a red-dot
 * command through the My tab web page's script bridge. The companion helpers are shared with the
 * main-page tests. Those tests rely on agreed, startHome and updateRemoteConfig to set state
 * before the home starts and to reset it afterwards.
 */
package com.cytavel.android.odin.fragment

import android.content.Intent
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.cytavel.android.odin.datastore.OdinDataStore
import com.cytavel.android.solar.next.webapp.bridge.CommandWebAppApi
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.cytavel.android.odin.activity.HomeActivity
import com.cytavel.android.odin.activity.RouterActivity
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.startup.ApplicationInitHelper
import com.cytavel.android.odin.utils.logic.OrionHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The home screen the start opens once the agreements are accepted: two tabs over a pager. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    @Test
    fun tabsSwitchThePages() {
        val home = startHome()
        // Lets the pager settle before its current page is read.
        ShadowLooper.idleMainLooper()
        assertEquals(0, home.binding.homeIndicatorViewpager.currentItem)
        home.binding.homeTab2.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, home.binding.homeIndicatorViewpager.currentItem)
    }

    @Test
    fun myTabLoadsItsPageAndItsCommandClearsTheDot() {
        // Set before the home starts so the dot is already visible when the tab binds.
        OdinDataStore.needShowMyRedDot = true
        val home = startHome()
        assertEquals(View.VISIBLE, home.binding.homeTab2Dot.visibility)
        home.binding.homeTab2.performClick()
        ShadowLooper.idleMainLooper()
        val my = home.supportFragmentManager.fragments.first { it is MyFragment } as MyFragment
        // The binding's view may wrap the actual WebView, so the first WebView is searched for in
        // its tree.
        val webView = systemWebView(my.binding.webView)
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("/h5/odin-web-native/my-tab.html?"))
        // The page calls the bridge: {"method":"odinSetMyRedDot","params":{"needShow":false}}, base64-encoded.
        val call = """{"method":"odinSetMyRedDot","params":{"needShow":false}}"""
        (shadowOf(webView).getJavascriptInterface("SolarWebViewV2") as CommandWebAppApi)
            .callNative(Base64.encodeToString(call.toByteArray(), Base64.DEFAULT))
        // The command's effect is posted to the main thread, so the looper is idled before the
        // store and the dot are checked.
        ShadowLooper.idleMainLooper()
        assertFalse(OdinDataStore.needShowMyRedDot)
        assertEquals(View.GONE, home.binding.homeTab2Dot.visibility)
    }

    /**
     * Depth-first search. A leaf that is not a WebView fails the ViewGroup cast, and runCatching
     * turns that into null so the search goes on. firstNotNullOf throws NoSuchElementException
     * when no child yields a WebView.
     */
    private fun systemWebView(view: View): WebView =
        view as? WebView ?: (0 until (view as ViewGroup).childCount).firstNotNullOf {
            runCatching { systemWebView(view.getChildAt(it)) }.getOrNull()
        }

    /**
     * Resets the agreements after each test so stored consent does not carry into the next test.
     */
    @After
    fun forgetAgreements() = agreed(false)

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }

        // Turns basic mode off and sets both agreements together; the home only opens when both
        // are accepted.
        fun agreed(accepted: Boolean) {
            DeviceInfoDataStore.enableBasicMode = false
            DeviceInfoDataStore.hasUserAgreement = accepted
            DeviceInfoDataStore.hasChildAgreement = accepted
        }

        /** Has the app fetch the remote config (a full update: keys no longer published are dropped). */
        fun updateRemoteConfig() {
            // done stays null until a callback runs: true on success, the error value on failure,
            // so the assert below shows which one came.
            var done: Any? = null
            OrionHelper.updateOrion({ done = true }, { done = it })
            // Polls for up to 30 seconds and idles the main looper each turn, so callbacks posted
            // to the main thread get run.
            val until = System.currentTimeMillis() + 30_000
            while (done == null && System.currentTimeMillis() < until) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }
            assertEquals(true, done)
        }

        /** The launcher RouterActivity with the agreements accepted, then the HomeActivity it starts. */
        fun startHome(): HomeActivity = startHomeController().get()

        // The order matters: agreements first, then app init, then the launcher router, whose
        // started intent is used to build HomeActivity.
        fun startHomeController(): ActivityController<HomeActivity> {
            agreed(true)
            val app = RuntimeEnvironment.getApplication()
            // What accepting the agreements runs (the application booted before they were stored).
            ApplicationInitHelper.initApp(app)
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, RouterActivity::class.java)
            val router = Robolectric.buildActivity(RouterActivity::class.java, launcher).setup().get()
            val next = shadowOf(router).nextStartedActivity
            return Robolectric.buildActivity(HomeActivity::class.java, next).setup()
        }
    }
}
