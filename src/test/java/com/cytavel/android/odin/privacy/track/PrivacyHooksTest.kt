/*
 * Tests the privacy hooks that OdinApplication sets up. Before both agreements, a read of
 * ANDROID_ID through MethodRecordSDK returns an empty string, and the record listener's counter
 * goes up by one. Once both agreements are stored and the app is initialised again, the real value
 * comes back, the read is not counted, and the pseudo ID changes. Other sensitive reads follow the
 * same privacy state, while a non-sensitive settings key passes straight through. After each test
 * the agreements and the cached pseudo ID are reset.
 */
package com.cytavel.android.odin.privacy.track

import android.provider.Settings
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.privacy.track.record.DefaultRecordListener
import com.cytavel.android.odin.startup.ApplicationInitHelper
import com.cytavel.android.odin.utils.device.OdinId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The privacy hooks OdinApplication sets up: sensitive reads are recorded and answer nothing until both agreements. */
@RunWith(RobolectricTestRunner::class)
class PrivacyHooksTest {

    /**
     * Read on each access, so the current test's application is used.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theAndroidIdIsHiddenUntilTheAgreementsAreGiven() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "odin-aid-1")
        assertFalse(SolarPrivacyStateManager.isPrivacyAgreed)
        // The counter is shared and keeps counting across tests, so only the change from this
        // baseline is checked.
        val recorded = DefaultRecordListener.callCounter.get()
        assertEquals("", MethodRecordSDK.getString(app.contentResolver, Settings.Secure.ANDROID_ID))
        assertEquals(recorded + 1, DefaultRecordListener.callCounter.get())
        // The pseudo ID made without consent, to compare with the one made after consent.
        val anonymous = OdinId.getUniquePsuedoID()

        DeviceInfoDataStore.hasUserAgreement = true
        DeviceInfoDataStore.hasChildAgreement = true
        // The app init runs after both agreements are stored; this switches the privacy state to
        // agreed.
        ApplicationInitHelper.initApp(app)
        assertTrue(SolarPrivacyStateManager.isPrivacyAgreed)
        assertEquals("odin-aid-1", MethodRecordSDK.getString(app.contentResolver, Settings.Secure.ANDROID_ID))
        // The counter did not change, so the read after agreement was not recorded.
        assertEquals(recorded + 1, DefaultRecordListener.callCounter.get())
        assertNotEquals(anonymous, OdinId.getUniquePsuedoID())
    }

    @Test
    fun otherSensitiveReadsFollowTheSameState() {
        assertEquals("", MethodRecordSDK.getSystemProperty("http.agent"))
        assertEquals("", MethodRecordSDK.recordLoadField("test", "SERIAL"))
        Settings.Secure.putString(app.contentResolver, "odin_setting", "plain")
        // A settings key that is not sensitive is returned as stored, even before agreement.
        assertEquals("plain", MethodRecordSDK.getString(app.contentResolver, "odin_setting"))
        // Sets the privacy state directly, without running the app init.
        SolarPrivacyStateManager.setPrivacyAgreed(true)
        assertEquals(System.getProperty("http.agent"), MethodRecordSDK.getSystemProperty("http.agent"))
        // After agreement, reading MODEL through recordLoadField for "test" throws
        // IllegalArgumentException.
        assertTrue(runCatching { MethodRecordSDK.recordLoadField("test", "MODEL") }.exceptionOrNull() is IllegalArgumentException)
    }

    @After
    fun forget() {
        DeviceInfoDataStore.hasUserAgreement = false
        DeviceInfoDataStore.hasChildAgreement = false
        // Clears the cached pseudo ID so the next test makes a fresh one.
        DeviceInfoDataStore.uniquePsuedoID = ""
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
