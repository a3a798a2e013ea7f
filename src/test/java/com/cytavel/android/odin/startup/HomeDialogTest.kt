/*
 * Tests the dialogs the home screen shows when it resumes: the marketing pop-up from the remote
 * config, the upgrade dialog and the grade-up dialog. Tests pause and resume the home controller
 * so the main page's onResume runs the chain, then find each dialog by the tag equal to its class
 * name. lastShowHomeDialogTime is set to 0 before any resume that should show a dialog, because a
 * recent time holds the chain back. reset restores the upgrade store, the remote config, the
 * dialog time and the agreements, so no state carries into the next test.
 */
package com.cytavel.android.odin.startup

import com.bramenia.kmp.orion.VgoOrionSdk
import com.cytavel.android.odin.business.upgrade.ApkUpgradeDataStore
import com.cytavel.android.odin.business.upgrade.AppUpgradeDialogTrigger
import com.cytavel.android.odin.business.upgrade.UpgradeDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.business.AccountFlow
import com.cytavel.android.odin.business.gradeup.GradeUpDialog
import com.cytavel.android.odin.business.gradeup.GradeUpDialogTrigger
import com.cytavel.android.odin.utils.logic.UserGradeLogic
import com.cytavel.android.odin.network.MainApiService
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.GRADE_MAP
import com.cytavel.android.solar.next.core.utils.GRADE_WORKER
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.fragment.HomeTabsTest
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.localbackend.OrionBackend
import com.cytavel.android.odin.mainpage.HomeMarketingDialog
import com.cytavel.android.odin.mainpage.marketingDialogOrionKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The home dialog chain that MainPageFragment.onResume starts, against the remote config's marketing pop-up. */
@RunWith(RobolectricTestRunner::class)
class HomeDialogTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** Publishes a marketing pop-up in the remote config and has the app fetch it. */
    private fun publishMarketing(): String {
        // nanoTime makes the image url unique per call, so matching imgUrl proves the dialog came
        // from this publish.
        val image = "https://img.example/test-${System.nanoTime()}.png"
        val now = System.currentTimeMillis()
        // The pop-up's window opens a minute ago and closes an hour from now, e.g. now = 1,000,000
        // gives startTime 940,000 and endTime 4,600,000, so it is active at resume.
        OrionBackend.keys[marketingDialogOrionKey] =
            """{"id":7,"startTime":${now - 60_000},"endTime":${now + 3_600_000},"content":{"enable":true,"imgUrl":"$image","jumpUrl":""}}"""
        HomeTabsTest.updateRemoteConfig()
        // Checks that the SDK holds the key after the refresh, so a missing dialog cannot be
        // blamed on the config fetch.
        assertNotNull(VgoOrionSdk.getString(marketingDialogOrionKey))
        return image
    }

    private fun marketingDialog(home: androidx.fragment.app.FragmentActivity) =
        home.supportFragmentManager.findFragmentByTag(HomeMarketingDialog::class.java.name) as HomeMarketingDialog?

    @Test
    fun marketingPopUpShowsOnResume() {
        val controller = HomeTabsTest.startHomeController()
        val image = publishMarketing()
        // Back on the home page: the main page's onResume runs the chain.
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        // Comparing imgUrl ties the shown dialog to this test's pop-up.
        assertEquals(image, marketingDialog(controller.get())?.config?.imgUrl)
    }

    @Test
    fun dialogRules() {
        val controller = HomeTabsTest.startHomeController()
        publishMarketing()
        // Within five minutes of the last home dialog nothing shows.
        DeviceInfoDataStore.lastShowHomeDialogTime = System.currentTimeMillis()
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertNull(marketingDialog(controller.get()))
        // Once shown, the same pop-up is not shown again.
        DeviceInfoDataStore.lastShowHomeDialogTime = 0
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        // The !! fails here if the first resume showed nothing; dismissNow removes the dialog at
        // once, so the next lookup can only find a newly shown one.
        marketingDialog(controller.get())!!.dismissNow()
        // Cleared again so the five-minute rule cannot be what hides the next one; only the
        // shown-once rule is left to do it.
        DeviceInfoDataStore.lastShowHomeDialogTime = 0
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertNull(marketingDialog(controller.get()))
    }

    @Test
    fun upgradeShowsOnResumeWhenANewerVersionIsOut() {
        // Per upgradeRules, 1.15.0 counts as newer than the running version, while 1.14.3 does
        // not.
        ApkUpgradeDataStore.suggestMinVersion = "1.15.0"
        ApkUpgradeDataStore.currentUpgradeVersion = "1.15.0"
        val controller = HomeTabsTest.startHomeController()
        ShadowLooper.idleMainLooper()
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag(UpgradeDialog::class.java.name))
        // With the upgrade dialog up, no marketing dialog is shown next to it.
        assertNull(marketingDialog(controller.get()))
    }

    @Test
    fun upgradeButtonOpensTheMarket() {
        val home = showUpgrade()
        // Finds the upgrade button by its label text.
        compose.onNodeWithText("立即升级").performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(home.isFinishing)
        assertEquals("market://details?id=${home.packageName}", shadowOf(home).nextStartedActivity?.dataString)
    }

    @Test
    fun closingTheUpgradeDialogCountsARefusal() {
        showUpgrade()
        // Zeroed after the dialog is up, so the asserted count comes only from the click below.
        ApkUpgradeDataStore.denyTimes = 0
        // Picks the one clickable node inside a dialog that is not the upgrade button, i.e. the
        // close control; onNode fails if several match.
        compose.onNode(hasClickAction() and hasAnyAncestor(isDialog()) and !hasText("立即升级")).performClick()
        assertEquals(1, ApkUpgradeDataStore.denyTimes)
    }

    /**
     * Sets a newer version, checks that the trigger agrees, and waits until UpgradeDialog's window
     * is actually showing, not only added.
     */
    private fun showUpgrade() = HomeTabsTest.startHome().also { home ->
        ApkUpgradeDataStore.suggestMinVersion = "1.15.0"
        ApkUpgradeDataStore.currentUpgradeVersion = "1.15.0"
        assertTrue(runBlocking { AppUpgradeDialogTrigger().shouldShow(home) })
        AccountFlow.await("the upgrade dialog") {
            (home.supportFragmentManager.findFragmentByTag(UpgradeDialog::class.java.name) as? DialogFragment)?.dialog?.isShowing == true
        }
    }

    @Test
    fun upgradeRules() {
        val home = HomeTabsTest.startHome()
        val day = TimeUnit.DAYS.toMillis(1)
        // Sets every input the trigger reads; the last-shown time is now minus the given days,
        // e.g. 6 days puts it 518,400,000 ms back.
        fun shows(newVersion: String, daysSinceLast: Int, denied: Int): Boolean {
            ApkUpgradeDataStore.suggestMinVersion = newVersion
            ApkUpgradeDataStore.currentUpgradeVersion = newVersion
            ApkUpgradeDataStore.lastShowApkUpgradeDialogTime = System.currentTimeMillis() - daysSinceLast * day
            ApkUpgradeDataStore.denyTimes = denied
            return runBlocking { AppUpgradeDialogTrigger().shouldShow(home) }
        }
        // Not newer than the running version.
        assertFalse(shows("1.14.3", 8, 0))
        // At most once a week.
        assertFalse(shows("1.15.0", 6, 0))
        // Denied three times: once a month, then the count starts over.
        assertFalse(shows("1.15.0", 10, 3))
        // After a month with three refusals the dialog shows again, and denyTimes goes back to 0.
        assertTrue(shows("1.15.0", 31, 3))
        assertEquals(0, ApkUpgradeDataStore.denyTimes)
    }

    @Test
    fun gradeUpShowsOnceUntilReported() {
        // Signs in first, so the grade is the account's and the backend can report the upgrade
        // status.
        AccountFlow.run { firstLaunch(); agreeAll(); signInByCode() }
        val controller = HomeTabsTest.startHomeController()
        fun gradeUp() = controller.get().supportFragmentManager.findFragmentByTag(GradeUpDialog::class.java.name)
        // Changes the grade, waits until the user manager reports it, clears the dialog time and
        // resumes home to rerun the chain.
        fun resumeAt(grade: Int) {
            UserGradeLogic.updateUserGrade(grade)
            AccountFlow.await("the grade") { CoreDelegateHelper.userManager.getGradeId() == grade }
            DeviceInfoDataStore.lastShowHomeDialogTime = 0
            controller.pause().resume()
        }
        // The last grade (职场) has no next one: no grade-up.
        resumeAt(GRADE_WORKER)
        // For GRADE_WORKER the trigger itself declines, so the missing dialog is not down to
        // timing.
        assertFalse(runBlocking { GradeUpDialogTrigger().shouldShow(controller.get()) })
        assertNull(gradeUp())
        resumeAt(3)
        // From grade 3 there is a next grade, so the dialog appears.
        AccountFlow.await("the grade-up dialog") { gradeUp() != null }
        // Staying reports the choice (POST), which ends the grade-up.
        compose.onNodeWithText("留在${GRADE_MAP.getValue(3)}").performClick()
        // The report has finished once the dialog is gone and the backend's upgrade status no
        // longer has pop set.
        AccountFlow.await("the report") { gradeUp() == null && runBlocking { !MainApiService.accountApi.getUpgradeStatus().pop } }
        DeviceInfoDataStore.lastShowHomeDialogTime = 0
        controller.pause().resume()
        // This checks for absence, so there is no condition to wait on; a short sleep and an idle
        // let any dialog that was going to show appear first.
        Thread.sleep(300)
        AccountFlow.idle()
        assertNull(gradeUp())
    }

    @After
    fun reset() {
        // Empty versions and zero counts undo what the upgrade tests set.
        ApkUpgradeDataStore.suggestMinVersion = ""
        ApkUpgradeDataStore.currentUpgradeVersion = ""
        ApkUpgradeDataStore.lastShowApkUpgradeDialogTime = 0
        ApkUpgradeDataStore.denyTimes = 0
        OrionBackend.keys.clear()
        // After clearing the backend keys, the config is fetched again so the app drops the
        // marketing pop-up too.
        HomeTabsTest.updateRemoteConfig()
        DeviceInfoDataStore.lastShowHomeDialogTime = 0
        HomeTabsTest.agreed(false)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Starts the local backend once, before any test in the class.
            LocalBackend.start()
        }
    }
}
