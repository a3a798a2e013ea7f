/*
 * Checks the rules that the frog and klog logging depend on, against the local backend that
 * @BeforeClass starts. The post policies are probed with fixed counts, and the klog poster is
 * given one good item and one broken item. A SQLite-backed DefaultFrogStore is shared by two Frog
 * instances in turn: a refused post must keep the item, and an accepted post must remove it.
 * awaitIdle lets each flush finish on its handler before the store is counted.
 */
package com.cytavel.android.solar.next.frog

import android.util.Pair
import com.cytavel.android.odin.localbackend.FrogBackend
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.klog.BasicFrogPostPolicy
import com.cytavel.android.solar.next.klog.ProtobufFrogPoster
import com.zensazo.android.common.frog.core.FrogBuilder
import com.zensazo.android.common.frog.core.impl.DefaultFrogStore
import com.zensazo.android.common.frog.core.impl.DefaultProtobufFrogPoster
import com.zensazo.android.common.frog.core.impl.FrogSQLiteHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the logging rests on: when to post, what counts as delivered, what stays stored. */
@RunWith(RobolectricTestRunner::class)
class FrogRulesTest {

    @Test
    fun policiesPostFirstThenOnlyOnAFullBatch() {
        // A new policy answers true on its first check. After that, BaseFrogPostPolicy holds off
        // at 99 and posts again at 100.
        val frog = BaseFrogPostPolicy()
        assertTrue(frog.shouldPost(1, 1))
        assertFalse(frog.shouldPost(99, 99))
        assertTrue(frog.shouldPost(0, 100))
        // BasicFrogPostPolicy uses a smaller batch: 39 in the second count is refused and 40
        // posts.
        val klog = BasicFrogPostPolicy()
        assertTrue(klog.shouldPost(1, 1))
        assertFalse(klog.shouldPost(40, 39))
        assertTrue(klog.shouldPost(40, 40))
    }

    @Test
    fun klogPosterReportsOnlyItemsTheCollectorTook() {
        FrogLoggingTest.agreed("77")
        // A real item serialised the way the connector builds it, so the collector accepts it; the
        // second entry is not valid JSON.
        val item = FrogConnector().createFrogItem("/klogRule/taken").toJson()
        val items = mutableListOf(Pair("good", item), Pair("broken", "{not json"))
        // post returns the keys of the items the collector took, so only "good" and not "broken".
        // A collector path that does not exist takes nothing, and the library's own poster also
        // returns an empty set.
        assertEquals(setOf<Any>("good"), ProtobufFrogPoster(KLOG).post(items))
        assertEquals(emptySet<Any>(), ProtobufFrogPoster("https://klog.example/no/such/collector").post(items))
        assertEquals(emptySet<Any>(), DefaultProtobufFrogPoster("https://klog.example/no/such/collector").post(items))
    }

    @Test
    fun storedItemsStayUntilAPostSucceeds() {
        FrogLoggingTest.agreed("78")
        // The store keeps the item in its own database file, so both Frog instances below read and
        // write the same row.
        val store = DefaultFrogStore(FrogSQLiteHelper(RuntimeEnvironment.getApplication(), "frogRuleDB", null, 1))
        store.put("k1", FrogConnector().createFrogItem("/klogRule/stored").toJson())
        val refused = FrogBuilder().apply { this.store = store; poster = ProtobufFrogPoster("https://klog.example/refused") }
            .build(RuntimeEnvironment.getApplication())
        refused.flush()
        // Flushing is asynchronous, so the count is checked only after the flush handler has
        // drained its queue.
        awaitIdle(refused.flushHandler)
        assertEquals(1, store.count())

        val frog = FrogBuilder().apply { this.store = store; poster = ProtobufFrogPoster(KLOG) }.build(RuntimeEnvironment.getApplication())
        frog.flush()
        // Seeing the event at the collector proves the post went out before the store is counted
        // again.
        FrogLoggingTest.awaitEvent("/leo-client-perf/android/leoreport", "/klogRule/stored")
        awaitIdle(frog.flushHandler)
        assertEquals(0, store.count())
    }

    @Test
    fun storedItemsLoadUnderALocaleWithOtherDigits() {
        val saved = java.util.Locale.getDefault()
        // A locale whose digits are not ASCII; get(50) must still return the one stored item.
        java.util.Locale.setDefault(java.util.Locale.forLanguageTag("fa"))
        try {
            val store = DefaultFrogStore(FrogSQLiteHelper(RuntimeEnvironment.getApplication(), "frogDigitsDB", null, 1))
            store.put("k1", "{}")
            assertEquals(1, store.get(50).size)
        } finally {
            // Restored in finally so that later tests in the same process keep the original
            // default locale.
            java.util.Locale.setDefault(saved)
        }
    }

    private fun awaitIdle(handler: android.os.Handler) {
        val done = java.util.concurrent.CountDownLatch(1)
        // The handler runs posts in order, so this runnable runs only after work queued before it,
        // such as the flush. If it has not run after 10 s, the test fails.
        handler.post { done.countDown() }
        assertTrue(done.await(10, java.util.concurrent.TimeUnit.SECONDS))
    }

    companion object {
        /**
         * Full collector address whose path matches the one that awaitEvent looks for.
         */
        private const val KLOG = "https://klog.example/leo-client-perf/android/leoreport"

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
