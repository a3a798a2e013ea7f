package com.cytavel.android.solar.next.frog

import android.app.Activity
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.localbackend.FrogBackend
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.reportlogger.ReportLogManager
import com.cytavel.android.vgo.log.VgoLoggerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Logging as OdinApplication installs it: events stored, then posted to the frog collector; the local rolling log.
 * (Klog's store and post are in FrogRulesTest: its store is opened once per process, which the host's per-test reset of
 * databases does not keep.)
 */
@RunWith(RobolectricTestRunner::class)
class FrogLoggingTest {

    @Test
    fun anEventIsPostedToFrogAndWrittenToTheRollingLog() {
        agreed("4242")
        VgoLoggerManager.log("/click/odinTest/anEvent", mapOf("answer" to 42))

        val frog = awaitEvent("/statV2", "/click/odinTest/anEvent")
        assertEquals("42", frog.extensions["answer"])
        val lines = ReportLogManager.logFile.listFiles().orEmpty().joinToString("\n") { it.readText() }
        assertTrue(lines, lines.contains("/click/odinTest/anEvent"))
    }

    @Test
    fun withoutTheUserAgreementNothingIsLogged() {
        DeviceInfoDataStore.hasUserAgreement = false
        VgoLoggerManager.log("/click/odinTest/beforeAgreement", emptyMap())
        Thread.sleep(500)
        assertTrue(FrogBackend.events.none { it.url == "/click/odinTest/beforeAgreement" })
    }

    @After
    fun forget() {
        DeviceInfoDataStore.hasUserAgreement = false
    }

    companion object {
        fun agreed(deviceId: String) {
            DeviceInfoDataStore.hasUserAgreement = true
            DeviceInfoDataStore.deviceId = deviceId
        }

        const val KLOG = "/leo-client-perf/android/leoreport"

        /**
         * Waits for [url] at the collector [path]. Frog entries wait in their store for a full batch once a post
         * went out in the last minute; the application flushes them whenever a screen stops, so a screen is
         * opened and stopped now and then.
         */
        fun awaitEvent(path: String, url: String): FrogBackend.Event =
            await(flush = true) { FrogBackend.events.firstOrNull { it.path == path && it.url == url } }
                ?: throw AssertionError("no $url posted to $path; got ${FrogBackend.events.map { it.path + " " + it.url }}")

        fun <T> await(flush: Boolean = false, found: () -> T?): T? {
            val end = System.currentTimeMillis() + 10_000
            var next = System.currentTimeMillis() + 300
            while (System.currentTimeMillis() < end) {
                found()?.let { return it }
                if (flush && System.currentTimeMillis() > next) {
                    Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
                    next = System.currentTimeMillis() + 1_000
                }
                Thread.sleep(50)
            }
            return null
        }

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
