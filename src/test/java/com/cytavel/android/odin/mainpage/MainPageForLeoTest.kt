/*
 * Opens the Leo main page through the router link from a started home. It checks that the page
 * shows its content and records itself as shown. A second test publishes a marketing-dialog config
 * on the local backend and has the app fetch it. The dialog must show once and not come back after
 * a pause and resume. After each test the remote config is cleared with a full update and the
 * agreements are reset.
 */
package com.cytavel.android.odin.mainpage

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.cytavel.android.odin.fragment.HomeTabsTest
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.localbackend.OrionBackend
import com.cytavel.android.odin.mainpage.activity.MainPageForLeoActivity
import com.vallenix.android.solar.routerInterface.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Leo main page, opened by its router link. */
@RunWith(RobolectricTestRunner::class)
class MainPageForLeoTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun linkOpensTheLeoMainPage() {
        val controller = HomeTabsTest.startHomeController()
        val home = controller.get()
        // route returns true when the link is handled.
        assertTrue(Router.route(home, "native://odin-xyzw/odinHome"))
        val next = shadowOf(home).nextStartedActivity
        // Only the Leo page's content is left on screen.
        controller.pause().stop().destroy()
        // The link must start MainPageForLeoActivity itself.
        assertEquals(MainPageForLeoActivity::class.java.name, next?.component?.className)
        Robolectric.buildActivity(MainPageForLeoActivity::class.java, next).setup()
        assertTrue(HostMainPageState.mainPageShown)
        // Waits up to 30 seconds for that text in the composed tree.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("作文素材")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun leoPageShowsAMarketingPopUpOnce() {
        val now = System.currentTimeMillis()
        val image = "https://img.example/leo-${System.nanoTime()}.png"
        // The window runs from one minute ago to one hour ahead, so the config is live now. The
        // nanoTime in the image URL makes the asserted URL unique to this run.
        OrionBackend.keys[marketingDialogOrionKey] =
            """{"id":8,"startTime":${now - 60_000},"endTime":${now + 3_600_000},"content":{"enable":true,"imgUrl":"$image","jumpUrl":""}}"""
        HomeTabsTest.startHome()
        // The config is fetched after the home is up, and the Leo page then reads it when it is
        // built.
        HomeTabsTest.updateRemoteConfig()
        val leo = Robolectric.buildActivity(MainPageForLeoActivity::class.java).setup()
        val dialog = leo.get().supportFragmentManager.findFragmentByTag(HomeMarketingDialog::class.java.name) as HomeMarketingDialog
        assertEquals(image, dialog.config?.imgUrl)
        dialog.dismissNow()
        // Pause and resume give the dialog a chance to show again; the null check below shows it
        // does not.
        leo.pause().resume()
        assertNull(leo.get().supportFragmentManager.findFragmentByTag(HomeMarketingDialog::class.java.name))
    }

    @After
    fun forgetAgreements() {
        // Clearing the keys and running a full update drops them from the app's config as well.
        OrionBackend.keys.clear()
        HomeTabsTest.updateRemoteConfig()
        HomeTabsTest.agreed(false)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
