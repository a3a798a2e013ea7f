/*
 * Tests the grade and role setting screen in two flows and the dialog helpers on their own. After
 * a new account signs in by code, the user picks a grade and then a role; the /setGrade route
 * saves a grade and closes. Results are read back from UserInfoDataStore, and completion is judged
 * by the activity finishing. The third test needs no account flow and uses a bare FragmentActivity
 * as host.
 */
package com.cytavel.android.odin.business.gradesetting

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cytavel.android.odin.business.AccountFlow
import com.cytavel.android.odin.business.AccountFlow.ACTIVITIES
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.core.utils.ROLE_STUDENT
import com.cytavel.android.solar.next.core.utils.USER_UPGRADE_GRADE_MAP
import com.cytavel.android.odin.ui.GradeSettingDialog
import com.cytavel.android.odin.utils.ui.dismissDialog
import com.cytavel.android.odin.utils.ui.isDialogShowing
import com.cytavel.android.odin.utils.ui.showDialog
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

/** Grade and role: asked for after a new account's first sign-in, and changed through the /setGrade route. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AccountFlow.PHONE)
class GradeAndRoleSettingTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun newAccountSetsGradeThenRole() {
        AccountFlow.open(AccountFlow.agreeOnFirstLaunch(compose))
        AccountFlow.signInByCode()
        val setting = AccountFlow.open(AccountFlow.awaitStarted("$ACTIVITIES.GradeAndRoleSettingActivity"))
        // The label USER_UPGRADE_GRADE_MAP gives for grade 3 is what gets tapped, so the stored
        // grade asserted below must be 3.
        compose.onNodeWithText(USER_UPGRADE_GRADE_MAP.getValue(3)).performClick()
        compose.onNodeWithText("保存").performClick()
        // The role question appears only after the grade is saved, so waiting for it puts the
        // grade assertion after the save.
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("请选择您的身份")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(3, UserInfoDataStore.grade)
        compose.onNodeWithText("我是学生").performClick()
        compose.onNodeWithText("确认选择").performClick()
        // Both the stored role and the finishing activity must hold, so a save that leaves the
        // screen open still fails.
        AccountFlow.await("the role to be saved") { UserInfoDataStore.role == ROLE_STUDENT && setting.isFinishing }
    }

    @Test
    fun setGradeRouteAsksForTheGradeOnly() {
        AccountFlow.firstLaunch()
        AccountFlow.agreeAll()
        // Signing in first gives /setGrade an account to save the grade against.
        AccountFlow.signInByCode()
        val setting = AccountFlow.open(AccountFlow.startRouter("/setGrade"))
        compose.onNodeWithText(USER_UPGRADE_GRADE_MAP.getValue(7)).performClick()
        compose.onNodeWithText("保存").performClick()
        // No role page follows: the screen closes once the grade is saved.
        AccountFlow.await("the grade to be saved") { UserInfoDataStore.grade == 7 && setting.isFinishing }
    }

    @Test
    fun aGradeDialogShownWithoutATagIsFoundAndDismissedWithoutOne() {
        // A plain activity built and set up by Robolectric is enough host for the dialog extension
        // functions.
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        activity.showDialog<GradeSettingDialog>()
        assertTrue(activity.isDialogShowing<GradeSettingDialog>())
        // Dismissed without a tag, like the show above, and the second check must then find no
        // dialog.
        activity.dismissDialog<GradeSettingDialog>()
        assertFalse(activity.isDialogShowing<GradeSettingDialog>())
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
