/*
 * Runs the start-up task that syncs web bundles against a bundle published in WebBundleBackend,
 * then checks what is left on disk and in ZipUpdateDataStore. Before running
 * InitOdinSdkUnnecessaryFunctionTask, the test clears WebBundleManager's private syncStarted flag
 * by reflection. The download runs in the background, so the test polls before asserting. The
 * @After method unpublishes the bundle so that later tests see a list without it.
 */
package com.cytavel.android.vgo.web.bundle

import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.localbackend.WebBundleBackend
import com.cytavel.android.odin.startup.InitOdinSdkUnnecessaryFunctionTask
import com.cytavel.android.solar.next.webapp.WebPages
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The start's bundle sync: the server's list is fetched, new bundles downloaded, and only a verified one unzipped. */
@RunWith(RobolectricTestRunner::class)
class WebBundleSyncTest {

    @Before
    fun setUp() = WebPages.agreed()

    @Test
    fun listedBundleWithoutAValidSignIsDownloadedButNotInstalled() {
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("index.html")); it.write("<p>".toByteArray()); it.closeEntry() }
        }.toByteArray()
        // the stand-in holds no signing key: the sign it lists is no signature of this zip
        WebBundleBackend.bundles["odin-web-sync"] = WebBundleBackend.Bundle("odin-web-sync", 7, zip, "00".repeat(384))

        // sync runs once per process; this test stands for a fresh start
        WebBundleManager::class.java.getDeclaredField("syncStarted").apply { isAccessible = true }.setBoolean(null, false)
        InitOdinSdkUnnecessaryFunctionTask().run()

        val zipFile = File(WebBundleManager.getBundleDir(), "odin-web-sync_7.zip")
        var quiet = 0
        val deadline = System.currentTimeMillis() + 15_000
        // Waits until the download has been counted and no zip has existed for ten checks in a row
        // (about 500 ms at 50 ms each), or until 15 seconds pass. A zip that still exists resets
        // the count to zero.
        while (quiet < 10 && System.currentTimeMillis() < deadline) {
            val served = (WebBundleBackend.downloads["odin-web-sync"]?.get() ?: 0) > 0
            quiet = if (served && !zipFile.exists()) quiet + 1 else 0
            Thread.sleep(50)
        }
        assertEquals(1, WebBundleBackend.downloads["odin-web-sync"]?.get())
        // The listed version, 7, is recorded even though the bundle was neither kept nor unzipped.
        assertEquals(7L, ZipUpdateDataStore.instance.sp.getLong("odin-web-sync", 0))
        assertFalse(zipFile.exists())
        assertFalse(File(WebBundleManager.getBundleDir(), "odin-web-sync_7").exists())
        assertNull(WebBundleManager.getProjectDir("odin-web-sync"))
    }

    @After
    fun unpublish() {
        WebBundleBackend.bundles.remove("odin-web-sync")
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
