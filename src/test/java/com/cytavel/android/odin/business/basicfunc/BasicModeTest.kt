/*
 * Follows basic mode along its entry and exit paths: choosing it from the first-launch agreement,
 * its home drawing the weekly picks and a material from remote configuration, and leaving it
 * through the switch route or the unlock button. HomeBackend.cards and OrionBackend.keys feed the
 * home screens, and DeviceInfoDataStore.enableBasicMode holds the mode. AccountFlow starts and
 * opens each activity in turn. Opened web pages are checked by the URL their web view loaded. The
 * @After methods clear the backend maps, reset to a first launch and close all screens, so the
 * stored mode does not leak into the next test.
 */
package com.cytavel.android.odin.business.basicfunc

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.AccountFlow
import com.cytavel.android.odin.business.AccountFlow.ACTIVITIES
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.fragment.HomeTabsTest
import com.cytavel.android.odin.localbackend.HomeBackend
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.localbackend.OrionBackend
import com.cytavel.android.odin.mainpage.materialsOrionKey
import com.cytavel.android.solar.next.webapp.OdinGeneralShareWebAppActivity
import com.cytavel.android.solar.next.webapp.WebPages
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Basic mode: chosen on the first launch's agreement, its home with two tabs, and leaving it again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AccountFlow.PHONE)
class BasicModeTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** Opens the page that [intent] starts and gives the URL its web view loads. */
    private fun loadedUrl(intent: Intent?): String {
        // The cast fails if the intent opened any other screen, so it also checks where the click
        // led.
        val page = AccountFlow.open(intent) as OdinGeneralShareWebAppActivity
        AccountFlow.idle()
        // lastLoadedUrl is the Robolectric shadow's record of the web view's most recent load.
        return shadowOf(WebPages.webView(page)).lastLoadedUrl
    }

    @Test
    fun basicModeFromTheFirstLaunchOpensTheBasicHome() {
        // Served as the selected composition card; its one item, Test pick with token p1, is what
        // the composition URL assertions look for.
        HomeBackend.cards["selectedCompositionCard"] = pick
        // A material entry in force from time 0 to Long.MAX_VALUE, with a link that the second
        // loadedUrl check expects as a prefix.
        OrionBackend.keys[materialsOrionKey.value] = """{"startTime":0,"endTime":${Long.MAX_VALUE},"content":
            {"datas":[{"imgUrl":"","linkUrl":"https://www.odin.example/h5/material.html","title":"Test material"}]}}"""
        AccountFlow.firstLaunch()
        // Loads remote configuration before the router starts, so the material key is already
        // fetched when the basic home is drawn.
        HomeTabsTest.updateRemoteConfig()
        AccountFlow.open(AccountFlow.startRouter())
        compose.onNodeWithText("使用基本功能模式").performClick()
        val switch = AccountFlow.lastStarted()
        assertEquals("$ACTIVITIES.BasicFunctionSettingActivity", switch?.component?.className)
        AccountFlow.open(switch)
        // The last clickable node on the switch screen is taken as the control that turns the mode
        // on; the confirm button follows.
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        compose.onNodeWithText("确认开启").performClick()
        // The flag is already set by confirming, before the basic home is opened.
        assertTrue(DeviceInfoDataStore.enableBasicMode)
        val home = AccountFlow.lastStarted()
        assertEquals("$ACTIVITIES.BasicFunctionHomeActivity", home?.component?.className)
        val activity = AccountFlow.open(home)
        // The pages basic mode offers open in this same session: the web app was set up on 确认开启.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Test pick")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Test pick").performClick()
        assertTrue(loadedUrl(AccountFlow.lastStarted()).contains("composition.html?token=p1&"))
        // Picks the first clickable, text-free node inside a scrollable container, which the test
        // expects to be the material entry.
        compose.onAllNodes(hasClickAction() and hasParent(hasScrollAction()) and !hasText("", substring = true)).onFirst().performClick()
        assertTrue(loadedUrl(AccountFlow.lastStarted()).startsWith("https://www.odin.example/h5/material.html"))
        // The !! fails the test if the basic home has no second-tab view.
        activity.findViewById<android.view.View>(R.id.home_tab_2)!!.performClick()
        AccountFlow.idle()
        // A later launch goes straight to the basic home, without the agreement.
        assertEquals("$ACTIVITIES.BasicFunctionHomeActivity", AccountFlow.startRouter()?.component?.className)
    }

    @Test
    fun leavingBasicModeAsksForTheAgreementAgain() {
        AccountFlow.firstLaunch()
        // Setting the flag directly skips the first-launch choice, so the switch screen opens with
        // the mode already on.
        DeviceInfoDataStore.enableBasicMode = true
        AccountFlow.open(AccountFlow.startRouter("/basicModelSwitch"))
        // With the mode on, the same last clickable node turns it off, which clears the flag and
        // starts the agreement screen.
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        assertFalse(DeviceInfoDataStore.enableBasicMode)
        assertEquals("$ACTIVITIES.UserAgreementActivity", AccountFlow.lastStarted()?.component?.className)
    }

    @Test
    fun basicHomeDrawsTheWeeklyPicksAndUnlocksMoreFunctions() {
        HomeBackend.cards["selectedCompositionCard"] = pick
        AccountFlow.firstLaunch()
        DeviceInfoDataStore.enableBasicMode = true
        val home = AccountFlow.open(AccountFlow.startRouter())
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Test pick")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Test pick").performClick()
        // Reads the url extra of the next started activity instead of opening the page, as
        // loadedUrl would.
        assertTrue(shadowOf(home).nextStartedActivity!!.getStringExtra("url")!!.contains("composition.html?token=p1&"))
        compose.onNodeWithText("解锁更多功能").performClick()
        assertFalse(DeviceInfoDataStore.enableBasicMode)
        assertEquals("$ACTIVITIES.UserAgreementActivity", AccountFlow.lastStarted()?.component?.className)
    }

    @After
    fun firstLaunchAgain() {
        HomeBackend.cards.clear()
        OrionBackend.keys.clear()
        AccountFlow.firstLaunch()
    }

    @After
    fun closeScreens() = AccountFlow.closeAll()

    companion object {
        // The card shape HomeBackend serves: a titled list of compositions, each with a title, a
        // token, and numeric fields set to 0 or 1.
        val pick = mapOf(
            "title" to "Test picks", "subTitle" to "", "selectedCompositions" to listOf(
                mapOf("title" to "Test pick", "token" to "p1", "selectionPublishTime" to 0, "source" to 0, "wordNumber" to 1, "wordNumberText" to "1"),
            ),
        )

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
