/*
 * Tests crash reporting once both agreements are given and SentryCrashReporter.init has run. An
 * uncaught exception on a worker thread and a report posted through CrashReportManager must both
 * reach CrashBackend. A report whose message matches an ignore filter must not reach it. Checks
 * poll the collected events for up to 15 seconds.
 */
package com.cytavel.android.odin.utils.logic

import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.bramenia.android.vgo.crashreport.ICrashIgnoreFilter
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.localbackend.CrashBackend
import com.cytavel.android.odin.localbackend.LocalBackend
import io.sentry.Sentry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Crash reporting as the application sets it up once both agreements are given: Sentry, joined to CrashReportManager. */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {

    @Before
    fun agreedAndSetUp() {
        DeviceInfoDataStore.hasUserAgreement = true
        DeviceInfoDataStore.hasChildAgreement = true
        // init runs after both flags are set.
        SentryCrashReporter.init()
    }

    @Test
    fun anUncaughtExceptionOnAWorkerIsReported() {
        // The exception goes uncaught on its own thread; after join, the event's exception text
        // must hold the type and the message.
        val worker = Thread { throw IllegalStateException("odin worker crash") }
        worker.start()
        worker.join()
        assertTrue(await { CrashBackend.events.any { "IllegalStateException: odin worker crash" in it.exceptions } })
    }

    @Test
    fun reportsThroughTheManagerReachTheCollectorUnlessAFilterIgnoresThem() {
        CrashReportManager.addCrashIgnoreFilter(object : ICrashIgnoreFilter {
            // The filter matches on the message alone; the throwable is not looked at.
            override fun shouldIgnore(e: Throwable?, message: String?) = message == "OdinIgnoredReport"
        })
        CrashReportManager.post("OdinIgnoredReport", emptyMap(), RuntimeException("dropped"))
        CrashReportManager.post("OdinReport", mapOf("page" to "test"), RuntimeException("kept"))
        assertTrue(await { CrashBackend.events.any { it.message == "OdinReport" } })
        // The ignored report was posted before the kept one, and flush waits up to 5000 ms for
        // queued events, so its absence is checked after pending sends have had time to finish.
        Sentry.flush(5000)
        assertEquals(emptyList<Any>(), CrashBackend.events.filter { it.message == "OdinIgnoredReport" })
    }

    /**
     * Polls every 50 ms for up to 15 seconds and returns false on timeout, so assertTrue reports
     * the failure.
     */
    private fun await(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    @After
    fun forget() {
        // Resets the agreement flags; what init set up stays in place.
        DeviceInfoDataStore.hasUserAgreement = false
        DeviceInfoDataStore.hasChildAgreement = false
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
