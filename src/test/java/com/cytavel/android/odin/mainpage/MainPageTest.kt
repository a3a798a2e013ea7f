/*
 * Tests the Compose main page on the home's first tab. Each test publishes home cards or
 * remote-config keys on the local backend before or after startHome. It then waits on the Compose
 * tree or the fragment's view model, taps an entry, and reads the intent the home started. The
 * function-card test covers the debounce of under 500 ms and the photo-writing new tag. The resume
 * test moves lastActiveTime back to pass the five-minute refetch limit. After each test the keys,
 * cards and cached home data are cleared, and the agreements are reset.
 */
package com.cytavel.android.odin.mainpage

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.cytavel.android.odin.fragment.HomeTabsTest
import com.cytavel.android.odin.fragment.MainPageFragment
import com.cytavel.android.odin.localbackend.HomeBackend
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.localbackend.OrionBackend
import com.cytavel.android.odin.mainpage.data.FunctionListConfig
import com.cytavel.android.odin.utils.logic.OrionHelper
import com.cytavel.android.odin.mainpage.datastore.MainPageDataStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** The Compose main page of the home's first tab, fed by the home data and the remote config's defaults. */
@RunWith(RobolectricTestRunner::class)
class MainPageTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun showsTheHomeDataAndRoutesAFunction() {
        // Published before the home starts, so the first home fetch returns this card.
        HomeBackend.cards["syncCompositionCard"] = mapOf(
            "title" to "Test unit", "subTitle" to "", "selectedIndex" to 0,
            "syncCompositionDigests" to listOf(
                mapOf(
                    "digest" to "d", "imgUrl" to "", "title" to "Test essay", "token" to "t1",
                    "type" to mapOf("id" to 1, "name" to "n"), "unit" to "u1",
                )
            ),
        )
        val home = HomeTabsTest.startHome()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Test unit")).fetchSemanticsNodes().isNotEmpty() }
        // Taps the function entry with that label, one of the default function list names.
        compose.onNodeWithText("优秀作文").performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals("com.cytavel.android.solar.next.webapp.OdinGeneralShareWebAppActivity", next?.component?.className)
        // The URL extra must point at the composition page.
        assertTrue(next!!.getStringExtra("url")!!.startsWith("https://web.example/h5/odin-web-composition/composition.html?"))
    }

    @Test
    fun weeklyPicksOpenTheirPage() = tapAPick(landscape = false)

    @Test
    @Config(qualifiers = "land")
    fun weeklyPicksOpenTheirPageInLandscape() {
        // The pad check is cached from the class's first screen, so a pad qualifier would not stick; the X1 always gets
        // the landscape layout.
        ShadowBuild.setModel("X1")
        ShadowBuild.setManufacturer("QUALCOMM")
        tapAPick(landscape = true)
    }

    /** Publishes one weekly pick, finds it on the home (in the right column in landscape) and taps it. */
    private fun tapAPick(landscape: Boolean) {
        HomeBackend.cards["selectedCompositionCard"] = mapOf(
            "title" to "Test picks", "subTitle" to "", "selectedCompositions" to listOf(
                mapOf("title" to "Test pick", "token" to "p1", "selectionPublishTime" to 0, "source" to 0, "wordNumber" to 1, "wordNumberText" to "1"),
            ),
        )
        val home = HomeTabsTest.startHome()
        val viewModel = (home.supportFragmentManager.fragments.first { it is MainPageFragment } as MainPageFragment).viewModel
        // Waits on the view model's state rather than on text, because the pick may not be
        // composed until its list is scrolled.
        compose.waitUntil(30_000) { viewModel.selectedComposition.value.isValid() }
        // In landscape the last scrollable container is the right column; in portrait the first
        // holds the pick. The scroll makes the lazy list compose the node.
        compose.onAllNodes(hasScrollToNodeAction()).run { if (landscape) onLast() else onFirst() }.performScrollToNode(hasText("Test pick"))
        compose.onNodeWithText("Test pick").performClick()
        // The pick's token p1 must be carried into the page URL.
        assertTrue(shadowOf(home).nextStartedActivity!!.getStringExtra("url")!!.contains("composition.html?token=p1&"))
    }

    @Test
    fun functionCardClickRules() {
        val home = HomeTabsTest.startHome()
        val viewModel = (home.supportFragmentManager.fragments.first { it is MainPageFragment } as MainPageFragment).viewModel
        // Clears the stored flag, then refreshes so the photo-writing card (type 3) shows its new
        // tag.
        MainPageDataStore.hasShowPhotoWritingNewTag = false
        viewModel.refreshConfigs()
        assertTrue(viewModel.uiState.value.topCardConfig.datas.first { it.type == 3 }.isShowNewTag)
        // A link the router does not know falls back by type: 1 opens the check camera.
        viewModel.onFunctionCardClick(home, 1, "unknown://nowhere")
        // nextStartedActivity also removes the intent it returns, so the check below sees only new
        // starts.
        assertEquals("com.cytavel.android.odin.check.activity.CheckCameraActivity", shadowOf(home).nextStartedActivity?.component?.className)
        // A second tap within 500 ms is dropped.
        viewModel.onFunctionCardClick(home, 1, "unknown://nowhere")
        // Null means the second tap started nothing.
        assertNull(shadowOf(home).nextStartedActivity)
        // The first photo-writing tap clears its new tag.
        viewModel.lastClickTime = 0
        // lastClickTime was reset to 0, so this tap passes the 500 ms debounce.
        viewModel.onFunctionCardClick(home, 3, "unknown://nowhere")
        assertTrue(MainPageDataStore.hasShowPhotoWritingNewTag)
        assertFalse(viewModel.uiState.value.topCardConfig.datas.first { it.type == 3 }.isShowNewTag)
    }

    @Test
    fun resumeRefetchesOnlyAfterFiveMinutesAway() {
        val controller = HomeTabsTest.startHomeController()
        val fragment = controller.get().supportFragmentManager.fragments.first { it is MainPageFragment } as MainPageFragment
        // The card changes only after the home's first fetch, so a refetch is the only way its
        // title can show up.
        HomeBackend.cards["selectedCompositionCard"] = mapOf("title" to "Test picks", "subTitle" to "", "selectedCompositions" to emptyList<Any>())
        controller.pause().resume()
        // Gives any refetch started by the quick resume time to land; the title must still be
        // empty.
        Thread.sleep(1000)
        assertEquals("", fragment.viewModel.selectedComposition.value.title)
        // Moves the last active time six minutes back, so the next resume counts as being away
        // more than five minutes.
        fragment.lastActiveTime -= 6 * 60_000
        controller.pause().resume()
        val until = System.currentTimeMillis() + 30_000
        // Polls for up to 30 seconds for the refetched title.
        while (fragment.viewModel.selectedComposition.value.title.isEmpty() && System.currentTimeMillis() < until) Thread.sleep(50)
        assertEquals("Test picks", fragment.viewModel.selectedComposition.value.title)
    }

    @Test
    fun remoteConfigFeedsTheFunctionList() {
        val home = HomeTabsTest.startHome()
        val now = System.currentTimeMillis()
        // The icon is a bundled drawable given as an android.resource URI, so it loads without the
        // network.
        val icon = "android.resource://${home.packageName}/${com.cytavel.android.odin.R.drawable.mainpage_functionitem_default_1}"
        val function = """{"imgUrl":"$icon","jumpUrl":"native://odin-xyzw/checkCamera","functionName":"Test function","needShowNewTag":false}"""
        // The window runs from one minute ago to one hour ahead, so the entry is live now.
        OrionBackend.keys[functionListOrionKey.value] =
            """{"id":5,"startTime":${now - 60_000},"endTime":${now + 3_600_000},"content":{"enable":true,"datas":[$function]}}"""
        // A successful update tells the main page to read its configs again.
        HomeTabsTest.updateRemoteConfig()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Test function")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Test function").performClick()
        assertEquals("com.cytavel.android.odin.check.activity.CheckCameraActivity", shadowOf(home).nextStartedActivity?.component?.className)
    }

    @Test
    fun remoteConfigOutsideItsTimeWindowGivesTheDefaults() {
        HomeTabsTest.startHome()
        // A window ending 1 ms after the epoch is long past, so the entry is ignored.
        OrionBackend.keys[functionListOrionKey.value] = """{"id":5,"startTime":0,"endTime":1,"content":{"enable":true,"datas":[]}}"""
        HomeTabsTest.updateRemoteConfig()
        val config = OrionHelper.get(functionListOrionKey.value, FunctionListConfig::class.java)!!
        // The defaults are the four built-in function names, in this order.
        assertEquals(listOf("优秀作文", "作文素材", "作文周刊", "我的收藏"), config.datas.map { it.functionName })
    }

    @After
    fun unpublish() {
        // A full update after clearing drops the keys from the app. The cached home data is
        // blanked so the next test starts empty.
        OrionBackend.keys.clear()
        HomeTabsTest.updateRemoteConfig()
        HomeBackend.cards.clear()
        MainPageDataStore.selectedComposition = ""
        MainPageDataStore.syncComposition = ""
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
