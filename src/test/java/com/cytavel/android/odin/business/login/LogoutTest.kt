/*
 * Tests three ways a signed-in session ends: an explicit logout, the backend losing the session
 * cookie, and local data cleared with an app restart. signedInOnMyInfo brings each test to a
 * signed-in /myInfo screen. The checks combine userManager.isLogin, the activity AccountFlow saw
 * start last, and a direct getUserProfile call whose error shows the backend side.
 */
package com.cytavel.android.odin.business.login

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bramenia.android.vgo.cookiestore.CookieStore
import com.cytavel.android.odin.business.AccountFlow
import com.cytavel.android.odin.business.AccountFlow.ACTIVITIES
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.network.MainApiService
import com.cytavel.android.odin.utils.logic.RegisterOutManager
import com.cytavel.android.odin.utils.logic.UserInfoUpdateLogic
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Leaving an account: logout, a kick-out when the backend no longer knows the session, account deletion. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AccountFlow.PHONE)
class LogoutTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun logoutEndsTheSessionAndGoesHome() {
        signedInOnMyInfo()
        CoreDelegateHelper.userManager.logout(null)
        AccountFlow.awaitStarted("$ACTIVITIES.HomeActivity")
        assertFalse(CoreDelegateHelper.userManager.isLogin())
        // The backend ended the session too: the profile now needs a new sign-in.
        val refused = runCatching { runBlocking { MainApiService.accountApi.getUserProfile() } }.exceptionOrNull()
        assertEquals(401, (refused as OdinHttpException).httpCode)
    }

    @Test
    fun lostSessionKicksOut() {
        signedInOnMyInfo()
        // Dropping the session cookie on the client makes the next profile update unauthenticated,
        // which brings up the expired-login notice.
        CookieStore.remove(listOf("odin_session"))
        UserInfoUpdateLogic.updateUserInfo()
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("登录已失效，请重新登录")).fetchSemanticsNodes().isNotEmpty() }
        AccountFlow.started()
        compose.onNodeWithText("我知道了").performClick()
        AccountFlow.awaitStarted("$ACTIVITIES.HomeActivity")
        // Signed out locally, so the next call brings no notice again.
        assertFalse(CoreDelegateHelper.userManager.isLogin())
        // Made only to give the notice a chance to appear again; its result is ignored.
        runCatching { runBlocking { MainApiService.accountApi.getUserProfile() } }
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(androidx.compose.ui.test.hasText("登录已失效，请重新登录")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun deletedAccountRestartsAtTheAgreement() {
        val activity = signedInOnMyInfo()
        // Clears local data, including the agreement flag checked below, and the restart then goes
        // through RouterActivity.
        RegisterOutManager.clearLocalData()
        RegisterOutManager.reStartApp(activity)
        assertFalse(CoreDelegateHelper.userManager.isLogin())
        assertFalse(DeviceInfoDataStore.hasUserAgreement)
        val router = AccountFlow.lastStarted()
        assertEquals("$ACTIVITIES.RouterActivity", router?.component?.className)
        AccountFlow.open(router)
        assertEquals("$ACTIVITIES.UserAgreementActivity", AccountFlow.lastStarted()?.component?.className)
    }

    /**
     * Inside AccountFlow.run its members are called unqualified; the block's value, the opened
     * /myInfo activity, is returned.
     */
    private fun signedInOnMyInfo() = AccountFlow.run {
        firstLaunch()
        agreeAll()
        signInByCode()
        assertTrue(UserInfoDataStore.ytkUserId > 0)
        open(startRouter("/myInfo"))
    }

    @After
    fun closeScreens() = AccountFlow.closeAll()

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
