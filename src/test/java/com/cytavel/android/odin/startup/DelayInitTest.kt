/*
 * Checks that starting home registers the idle-time dispatcher and that its queued tasks run. The
 * expected effects are a leftover image in cache-image deleted, and the storage info and WebView
 * version data filled in. The test polls the main looper until all three effects show or 30
 * seconds pass, then asserts each one.
 */
package com.cytavel.android.odin.startup

import android.os.Handler
import android.os.Looper
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.fragment.HomeTabsTest
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.core.storage.FileDirUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The tasks HomeActivity queues for the main thread's idle time. */
@RunWith(RobolectricTestRunner::class)
class DelayInitTest {

    @Test
    fun homeRunsItsTasksWhenIdle() {
        // A fresh process: no dispatcher registered yet.
        DelayInitDispatcher.started = false
        // Both values are emptied and the file is planted so each success condition can only come
        // from tasks run during this test.
        DeviceInfoDataStore.appStorageInfo = ""
        DeviceInfoDataStore.webViewVersionData = ""
        val leftover = File(FileDirUtils.getOrCreateDir("cache-image"), "old.jpg").apply { writeText("x") }
        HomeTabsTest.startHome()
        assertEquals(true, DelayInitDispatcher.started)
        // The loop ends early once the file is gone and both values are non-empty; the assertions
        // after it name whichever effect did not happen in time.
        val until = System.currentTimeMillis() + 30_000
        while ((leftover.exists() || DeviceInfoDataStore.appStorageInfo.isEmpty() || DeviceInfoDataStore.webViewVersionData.isEmpty())
            && System.currentTimeMillis() < until
        ) {
            // The main thread goes idle after each message it handles.
            Handler(Looper.getMainLooper()).post {}
            ShadowLooper.idleMainLooper()
            // The sleep gives work running off the main thread time to progress between rounds.
            Thread.sleep(50)
        }
        assertFalse(leftover.exists())
        assertNotEquals("", DeviceInfoDataStore.appStorageInfo)
        assertNotEquals("", DeviceInfoDataStore.webViewVersionData)
    }

    @After
    fun forgetAgreements() = HomeTabsTest.agreed(false)

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Starts the local backend once, before any test in the class.
            LocalBackend.start()
        }
    }
}
