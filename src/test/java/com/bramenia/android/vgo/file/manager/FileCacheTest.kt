/*
 * Tests the recorded cache. Files written under directories made through the file manager are
 * recorded, sizes are read back per directory, and cleaning removes directories and their records
 * either by name or by last access. Each test writes files, then calls settle so the records are
 * in before it cleans. It then checks both the disk and the records. The backend starts once for
 * the class.
 */
package com.bramenia.android.vgo.file.manager

import com.bramenia.android.vgo.file.manager.data.FileType
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.vgo.web.bundle.WebBundleManager
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The recorded file cache: directories built through VgoFileManager are recorded, measured and cleaned. */
@RunWith(RobolectricTestRunner::class)
class FileCacheTest {

    /**
     * A getter, so each test reads the application Robolectric made for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theWebBundleCacheIsRecordedMeasuredAndCleaned() = runBlocking {
        // The web bundle store the application sets up at start keeps its files in a recorded cache directory.
        val dir = WebBundleManager.delegate.bundleDir
        File(dir, "page.html").writeBytes(ByteArray(1000))
        settle()
        // Maps each record's directory name to its size, so the 1000-byte page reads as 1000 under
        // webbundle.
        val sizes = StorageSizeMonitor.queryDirRecordSizes(app).associate { it.first.dir to it.second }
        assertEquals(1000L, sizes["webbundle"])

        // After cleaning by name, the directory is gone from disk and the cache's used space reads
        // 0.
        VgoFileCleaner.cleanDir(app, "webbundle")
        assertFalse(dir.exists())
        assertEquals(0L, StorageSizeMonitor.getUsedSpace(app, FileType.CACHE))
    }

    @Test
    fun cleaningByLastAccessKeepsDirectoriesUsedSince() = runBlocking {
        val old = app.cacheFile("old-images", "a.jpg").apply { writeText("old") }
        settle()
        // The 5 ms sleeps on both sides of since put the old directory's access strictly before
        // the cutoff and the recent one strictly after it, so the millisecond clock cannot tie
        // them.
        Thread.sleep(5)
        val since = System.currentTimeMillis()
        Thread.sleep(5)
        val recent = app.cacheFile("recent-images", "b.jpg").apply { writeText("new") }
        settle()

        // Afterwards only recent-images is left in the records, so cleaning drops the records of
        // the directories it deletes as well as their files.
        VgoFileCleaner.cleanCacheLastAccessBefore(app, since)
        assertFalse(old.exists())
        assertTrue(recent.exists())
        assertEquals(listOf("recent-images"), StorageSizeMonitor.queryDirRecordSizes(app).map { it.first.dir })
    }

    @Test
    fun cleaningTheCacheByLastAccessKeepsKeptFiles() = runBlocking {
        // app.file, unlike cacheFile, makes a directory that cleaning the cache by last access
        // leaves in place, even with a cutoff later than its write.
        val notes = app.file("old-notes", "a.txt").apply { writeText("old") }
        settle()
        Thread.sleep(5)
        VgoFileCleaner.cleanCacheLastAccessBefore(app, System.currentTimeMillis())
        assertTrue(notes.exists())
    }

    /** Waits until the records written so far are in (they are written one after another on one thread). */
    private suspend fun settle() = withContext(singleDispatcher) {}

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
