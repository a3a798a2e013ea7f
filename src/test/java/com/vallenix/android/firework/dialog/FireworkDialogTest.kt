/*
 * Exercises firework dialogs and image views in a Robolectric FragmentActivity that each test
 * instance builds. Each plan's image is a file URI, either a 60×80 red PNG written to the cache
 * dir or a file that does not exist. Image loads finish after the call returns, so tests poll with
 * await, which idles the main looper every 50 ms for up to 3 seconds. Dialogs are counted as
 * FireworkDialogSupportFragment instances, and shows are read from FireworkUIDatabaseHelper by
 * plan identifier.
 */
package com.vallenix.android.firework.dialog

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.localbackend.LocalBackend
import com.vallenix.android.firework.DialogData
import com.vallenix.android.firework.DialogDataVO
import com.vallenix.android.firework.FireworkDialogFrogCallback
import com.vallenix.android.firework.ui.FireworkImageView
import com.vallenix.android.firework.utils.FireworkUIDatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** A firework dialog plan: its image is preloaded through Glide, then the dialog shows and the show is counted. */
@RunWith(RobolectricTestRunner::class)
class FireworkDialogTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun aPlanWithItsImageReadyShowsTheDialogAndCountsTheShow() {
        val plan = plan(9, Uri.fromFile(png("plan.png")).toString())

        // The return value only reports that the plan was taken on. The dialog is polled for
        // afterwards, once the image preload has had time to finish.
        assertTrue(FireworkDialogTrigger.TriggerType.SHOW.trigger(activity, plan, FireworkDialogImpl()))
        assertTrue(await { dialogs() == 1 })
        // Show counts are keyed by the plan's identifier, "plan-9", not by its numeric id.
        assertEquals(1, FireworkUIDatabaseHelper.getInstance(activity).getPlanShowTimes("plan-9"))
    }

    @Test
    fun showingTheDialogReportsNoClick() {
        val clicks = mutableListOf<Map<String, Any>>()
        val fragment = FireworkDialogSupportFragment().apply {
            dialogData = plan(11, Uri.fromFile(png("shown.png")).toString())
            callback = object : FireworkDialogFrogCallback() {
                override fun reportClick(vararg params: Pair<String, Any>) { clicks += params.toMap() }
            }
        }
        // commitNow adds the fragment at once, so its dialog is already showing on the next line.
        activity.supportFragmentManager.beginTransaction().add(fragment, "shown").commitNow()
        assertTrue(fragment.dialog!!.isShowing)
        assertEquals(emptyList<Map<String, Any>>(), clicks)
    }

    /** The banner and float views show their images through the image loader (LeoImageRequest into the view). */
    @Test
    fun aFireworkImageViewLoadsItsImageThroughTheImageLoader() {
        val view = FireworkImageView(activity)
        activity.setContentView(view)
        view.images = listOf(FireworkImageView.ImageItem(Uri.fromFile(png("banner.png")), -1))
        // Setting images starts a load, and the drawable is polled for because it arrives later.
        assertTrue(await { view.imageView.drawable != null })
        assertEquals(android.view.View.VISIBLE, view.imageView.visibility)
    }

    @Test
    fun aPlanWhoseImageCannotLoadShowsNothing() {
        val plan = plan(10, Uri.fromFile(File(activity.cacheDir, "missing.png")).toString())
        FireworkDialogTrigger.TriggerType.SHOW.trigger(activity, plan, FireworkDialogImpl())
        // Waits the full 3 seconds so that a late load would have had time to show a dialog.
        await { false }
        assertEquals(0, dialogs())
        assertEquals(0, FireworkUIDatabaseHelper.getInstance(activity).getPlanShowTimes("plan-10"))
    }

    /** An image made for the run. */
    private fun png(name: String) = File(activity.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun plan(id: Int, url: String) = DialogDataVO().apply {
        this.id = id
        imageUrl = url
        // The identifier is built from the id: 10 gives "plan-10", which is the key the show-count
        // asserts use.
        data = DialogData().apply { identifier = "plan-$id"; closeable = 1; showFreq = 1 }
    }

    private fun dialogs() = activity.supportFragmentManager.fragments.count { it is FireworkDialogSupportFragment }

    private fun await(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
