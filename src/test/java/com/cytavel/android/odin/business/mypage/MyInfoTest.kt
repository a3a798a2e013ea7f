/*
 * Checks edits made from My info after a code sign-in: a new nickname saved and shown, a role
 * switch to teacher, and a nickname over the length limit refused with a toast. openMyInfo brings
 * each test to the signed-in /myInfo screen, and results are read from UserInfoDataStore.
 */
package com.cytavel.android.odin.business.mypage

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.cytavel.android.odin.business.AccountFlow
import com.cytavel.android.odin.business.AccountFlow.ACTIVITIES
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My info (/myInfo): the signed-in user's nickname, grade and role, changed on their pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AccountFlow.PHONE)
class MyInfoTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun nicknameIsChangedOnItsPage() {
        openMyInfo()
        compose.onNodeWithText("昵称").performClick()
        // Clears the current nickname first, so the input replaces it instead of being appended.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("小明")
        compose.onNodeWithText("保存").performClick()
        AccountFlow.awaitToast("保存成功")
        assertEquals("小明", UserInfoDataStore.nickname)
        // Checks that the screen shows the new name too, not only the store.
        compose.onNodeWithText("小明").assertExists()
    }

    @Test
    fun roleIsChangedOnItsPage() {
        openMyInfo()
        compose.onNodeWithText("身份").performClick()
        compose.onNodeWithText("我是老师").performClick()
        compose.onNodeWithText("确认").performClick()
        AccountFlow.awaitToast("更换身份成功")
        // Awaited because the role may be stored after the toast appears.
        AccountFlow.await("the role") { UserInfoDataStore.role == com.cytavel.android.solar.next.core.utils.ROLE_TEACHER }
    }

    @Test
    fun tooLongNicknameIsNotSent() {
        openMyInfo()
        val before = UserInfoDataStore.nickname
        compose.onNodeWithText("昵称").performClick()
        compose.onNode(hasSetTextAction()).performTextClearance()
        // Nine characters, one more than the 8 the toast allows.
        compose.onNode(hasSetTextAction()).performTextInput("一二三四五六七八九")
        compose.onNodeWithText("保存").performClick()
        AccountFlow.awaitToast("请控制在8个汉字或16个字母内")
        // The stored nickname must stay as it was, since the too-long one is refused before being
        // sent.
        assertEquals(before, UserInfoDataStore.nickname)
    }

    private fun openMyInfo() {
        AccountFlow.firstLaunch()
        AccountFlow.agreeAll()
        AccountFlow.signInByCode()
        val next = AccountFlow.startRouter("/myInfo")
        assertEquals("$ACTIVITIES.MyInfoActivity", next?.component?.className)
        // The assertion above makes sure the route led to MyInfoActivity before it is opened.
        AccountFlow.open(next)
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
