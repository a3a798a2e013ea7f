/*
 * Walks the first-launch agreement screens through Compose on a phone-sized screen. Each test
 * resets to a first launch, starts RouterActivity from the launcher, and opens the user agreement
 * it chose. It then clicks buttons by their text and checks the agreement flags in the store and
 * the list of activities started. After each test the flags are reset and every opened activity is
 * destroyed.
 */
package com.cytavel.android.odin.business.agreement

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cytavel.android.odin.business.AccountFlow
import com.cytavel.android.odin.business.AccountFlow.ACTIVITIES
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.startup.ApplicationInitHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** First launch: the user agreement, then the child agreement, from the launcher's RouterActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AccountFlow.PHONE)
class AgreementTest {

    /**
     * An empty rule, because AccountFlow launches the activities; the rule is only used to find
     * and click nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun agreeingToBothAgreementsInitialisesTheAppAndOpensHomeAndLogin() {
        openAgreement()
        compose.onNodeWithText("同意").performClick()
        // Agreeing sets the user-agreement flag at once, before the age question is answered.
        assertTrue(DeviceInfoDataStore.hasUserAgreement)
        // Under 14: the guardian's consent is asked for before the child agreement counts.
        compose.onNodeWithText("未满14岁").performClick()
        assertFalse(DeviceInfoDataStore.hasChildAgreement)
        compose.onNodeWithText("监护人已同意").performClick()
        // The main looper is run so the work that follows the guardian's consent is done before
        // the flags and the started activities are read.
        AccountFlow.idle()
        assertTrue(DeviceInfoDataStore.hasChildAgreement)
        assertTrue(ApplicationInitHelper.initialized)
        // Exactly these two screens are started, in the order started() reads them.
        assertEquals(listOf("$ACTIVITIES.LoginActivity", "$ACTIVITIES.HomeActivity"), AccountFlow.started())
    }

    @Test
    fun basicModeButtonOpensTheModeSwitch() {
        openAgreement()
        // This button only opens the mode setting screen; the user agreement stays unaccepted.
        compose.onNodeWithText("使用基本功能模式").performClick()
        assertEquals(listOf("$ACTIVITIES.BasicFunctionSettingActivity"), AccountFlow.started())
        assertFalse(DeviceInfoDataStore.hasUserAgreement)
    }

    @Test
    fun quitLeavesWithoutAgreeing() {
        val activity = openAgreement()
        compose.onNodeWithText("退出").performClick()
        // Quitting finishes the agreement screen without setting the flag or starting another
        // screen.
        assertTrue(activity.isFinishing)
        assertFalse(DeviceInfoDataStore.hasUserAgreement)
        assertEquals(emptyList<String>(), AccountFlow.started())
    }

    @Test
    fun exitWithoutGuardianConsentLeavesTheApp() {
        val activity = openAgreement()
        compose.onNodeWithText("同意").performClick()
        compose.onNodeWithText("未满14岁").performClick()
        // Leaving at the guardian step finishes the screen with the child agreement still unset
        // and nothing started.
        compose.onNodeWithText("退出App").performClick()
        AccountFlow.idle()
        assertTrue(activity.isFinishing)
        assertFalse(DeviceInfoDataStore.hasChildAgreement)
        assertEquals(emptyList<String>(), AccountFlow.started())
    }

    private fun openAgreement() = AccountFlow.run {
        firstLaunch()
        // startRouter drains earlier starts and consumes the router's own start, so later
        // started() calls see only what the agreement screen starts.
        val next = startRouter()
        assertEquals("$ACTIVITIES.UserAgreementActivity", next?.component?.className)
        open(next)
    }

    @After
    fun forgetAgreements() = AccountFlow.firstLaunch()

    @After
    fun closeScreens() = AccountFlow.closeAll()

    companion object {
        // Started once for the class, before any test's application boots.
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
