/*
 * Tests the account work that runs when the app starts and when the grade changes. At start it
 * registers the device and reads the review version, but only once the agreements are given. It
 * also reloads the signed-in user's profile. A grade change goes to both the user and device
 * stores when signed in, and to the device store only when signed out. Each test builds its state
 * through AccountFlow, with newProcess before startRouter, and closeAll runs after it.
 */
package com.cytavel.android.odin.utils.logic

import com.cytavel.android.odin.business.AccountFlow
import com.cytavel.android.odin.business.upgrade.ApkUpgradeDataStore
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The account's background jobs: device register and review version at the start, user and grade refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AccountFlow.PHONE)
class AccountStartTest {

    @Test
    fun startRegistersTheDeviceAndReadsTheReviewVersion() {
        AccountFlow.firstLaunch()
        AccountFlow.agreeAll()
        AccountFlow.newProcess()
        // The values are blanked after newProcess so the waits below pass only once the start code
        // writes them again.
        DeviceInfoDataStore.deviceId = ""
        ApkUpgradeDataStore.currentUpgradeVersion = ""
        AccountFlow.startRouter("/myInfo")
        AccountFlow.await("the device id") { DeviceInfoDataStore.deviceId.isNotBlank() }
        AccountFlow.await("the review version") { ApkUpgradeDataStore.currentUpgradeVersion.isNotBlank() }
    }

    @Test
    fun noRegistrationBeforeTheAgreements() {
        AccountFlow.firstLaunch()
        AccountFlow.newProcess()
        DeviceInfoDataStore.deviceId = ""
        AccountFlow.startRouter()
        // This checks that nothing happens, so it sleeps and idles instead of waiting for a
        // condition, then expects the device id to still be empty.
        Thread.sleep(300)
        AccountFlow.idle()
        assertEquals("", DeviceInfoDataStore.deviceId)
    }

    @Test
    fun startRefreshesTheSignedInUser() {
        AccountFlow.firstLaunch()
        AccountFlow.agreeAll()
        AccountFlow.signInByCode()
        val nickname = UserInfoDataStore.nickname
        // The nickname is made stale so the wait passes only when the value is read back from the
        // backend.
        UserInfoDataStore.nickname = "stale"
        AccountFlow.newProcess()
        AccountFlow.startRouter("/myInfo")
        AccountFlow.await("the profile from the backend") { UserInfoDataStore.nickname == nickname }
        // A positive ytkUserId shows the user record came back along with the nickname.
        assertTrue(UserInfoDataStore.ytkUserId > 0)
    }

    @Test
    fun gradeChangeUpdatesTheAccountAndTheDevice() {
        AccountFlow.firstLaunch()
        AccountFlow.agreeAll()
        AccountFlow.signInByCode()
        var done = false
        // As the grade-up sheet and the web pages change it.
        CoreDelegateHelper.userManager.updateUserGrade(5) { done = true }
        AccountFlow.await("the grade") { done }
        // Both the account grade and the device grade take the new value.
        assertEquals(5, UserInfoDataStore.grade)
        assertEquals(5, DeviceInfoDataStore.odinDeviceGrade)
    }

    @Test
    fun signedOutGradeChangeStaysOnTheDevice() {
        AccountFlow.firstLaunch()
        AccountFlow.agreeAll()
        var done = false
        CoreDelegateHelper.userManager.updateUserGrade(8) { done = true }
        AccountFlow.await("the device grade") { done }
        assertEquals(8, DeviceInfoDataStore.odinDeviceGrade)
        // Signed out, only the device gets the grade; the user grade stays -1.
        assertEquals(-1, UserInfoDataStore.grade)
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
