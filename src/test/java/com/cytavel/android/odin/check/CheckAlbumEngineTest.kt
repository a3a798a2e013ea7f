/*
 * Checks that the album image engine is one shared instance and that loading a generated
 * written-page photo hands back a single bitmap that fits the 60 by 80 box asked for. The bitmap
 * arrives through a callback, so the test polls the main looper until the list fills.
 */
package com.cytavel.android.odin.check

import android.graphics.Bitmap
import com.cytavel.android.odin.check.glide.GlideEngine
import com.cytavel.android.odin.localbackend.LocalBackend
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 11: the album's image engine loads a picked photo, bounded by the size the album asks for. */
@RunWith(RobolectricTestRunner::class)
class CheckAlbumEngineTest {

    @Before
    fun start() = CheckRun.agreed()

    @Test
    fun engineLoadsAPickedPhotoWithinTheAskedSize() {
        val camera = CheckRun.camera()
        val engine = GlideEngine.createGlideEngine()
        assertSame(engine, GlideEngine.createGlideEngine())
        val loaded = mutableListOf<Bitmap?>()
        engine.loadImageBitmap(camera, CheckRun.photo(blank = false).path, 60, 80) { loaded += it }
        CheckRun.waitFor("the album image") { loaded.isNotEmpty() }
        val bitmap = loaded.single()!!
        // Both sides must be at least 1, so an empty bitmap fails too. The generated photo is
        // 120x160, so a pass means it was scaled down, and the message shows the size actually
        // got.
        assertTrue("${bitmap.width}x${bitmap.height}", bitmap.width in 1..60 && bitmap.height in 1..80)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
