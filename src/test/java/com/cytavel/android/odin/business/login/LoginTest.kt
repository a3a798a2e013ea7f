/*
 * Covers sign-in against the local backend. The code flow goes through the login screen UI; direct
 * LoginInfoManager calls cover a refused code, password login before and after the account exists,
 * and a follow-up callback run after login. Each test starts from AccountFlow's first launch, and
 * success is read from UserInfoDataStore.ytkUserId being above 0. Toast checks go through
 * AccountFlow.awaitToast.
 */
package com.cytavel.android.odin.business.login

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.cytavel.android.odin.business.AccountFlow
import com.cytavel.android.odin.business.AccountFlow.ACTIVITIES
import com.cytavel.android.odin.business.login.logic.LoginInfoManager
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Code and password login from the first launch's login screen, against the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AccountFlow.PHONE)
class LoginTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun codeLoginSignsInAndAsksForGradeAndRole() {
        val login = AccountFlow.agreeOnFirstLaunch(compose)
        assertEquals("$ACTIVITIES.LoginActivity", login?.component?.className)
        AccountFlow.open(login)
        // onNode needs exactly one match, so the login screen must have a single text-input node
        // here: the phone number.
        compose.onNode(hasSetTextAction()).performTextInput("13800138000")
        compose.onNodeWithText("获取验证码").performClick()
        // The agreement is not ticked yet: the app asks for it first, then sends the code.
        compose.onNodeWithText("同意").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithTextCount("输入验证码") > 0 }
        // Once the code screen is shown, the single text-input node is the code field.
        compose.onNode(hasSetTextAction()).performTextInput("246810")
        compose.onNodeWithText("登录").performClick()
        // A new account has neither grade nor role yet.
        AccountFlow.awaitStarted("$ACTIVITIES.GradeAndRoleSettingActivity")
        // A positive ytkUserId marks a signed-in user; the failing tests expect 0 or less.
        assertTrue(UserInfoDataStore.ytkUserId > 0)
    }

    @Test
    fun emptyPhoneCannotAskForACode() {
        AccountFlow.open(AccountFlow.agreeOnFirstLaunch(compose))
        compose.onNodeWithText("获取验证码").assertIsNotEnabled()
    }

    @Test
    fun codeLoginWithoutASentCodeIsRefused() {
        AccountFlow.firstLaunch()
        // Sets the phone number without asking for a code, so the backend has no sent code to
        // match.
        LoginInfoManager.lastSmsPhone = "13800138000"
        LoginInfoManager.loginBySmsCode("246810", null)
        AccountFlow.awaitToast("验证码已过期")
        assertTrue(UserInfoDataStore.ytkUserId <= 0)
    }

    @Test
    fun passwordLoginNeedsARegisteredAccount() {
        AccountFlow.firstLaunch()
        LoginInfoManager.loginByPassword("13900139000", "secret-1", null)
        AccountFlow.awaitToast("用户名或密码错误")
        assertTrue(UserInfoDataStore.ytkUserId <= 0)
        // Signing in by code on this number creates the account; after logout, password login with
        // the same password then succeeds.
        AccountFlow.signInByCode("13900139000")
        LoginInfoManager.logout(null, false)
        AccountFlow.await("sign-out") { UserInfoDataStore.ytkUserId <= 0 }
        // Toast count before the second attempt, passed to awaitToast so that the wait concerns
        // toasts after this point.
        val toasts = AccountFlow.toasts().size
        LoginInfoManager.loginByPassword("13900139000", "secret-1", null)
        AccountFlow.awaitToast("登录成功", toasts)
        assertTrue(UserInfoDataStore.ytkUserId > 0)
    }

    @Test
    fun loginAskedForWithAFollowUpRunsItOnceSignedIn() {
        AccountFlow.firstLaunch()
        AccountFlow.agreeAll()
        var followedUp = false
        val page = AccountFlow.open(AccountFlow.startRouter("/myInfo"))
        // The callback only sets a local flag, so the await below shows that toLogin ran it once
        // signInByCode finished.
        CoreDelegateHelper.userManager.toLogin(page, onLoginSuccess = { followedUp = true })
        AccountFlow.signInByCode()
        AccountFlow.await("the follow-up") { followedUp }
    }

    /**
     * Counts matching nodes without asserting, so waitUntil can poll until the count is above 0.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size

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
