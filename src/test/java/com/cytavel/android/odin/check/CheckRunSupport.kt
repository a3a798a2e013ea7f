package com.cytavel.android.odin.check

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.activity.RouterActivity
import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.startup.ApplicationInitHelper
import com.cytavel.sessions.api.Sessions
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.view.ViewGroup
import android.widget.TextView
import java.awt.BasicStroke
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO

/** Steps the check tests share: the start with the agreements accepted, router links, photos made for the run. */
internal object CheckRun {

    /** What the agreement screens do on acceptance: store both agreements, then set the app up. */
    fun agreed() {
        DeviceInfoDataStore.enableBasicMode = false
        DeviceInfoDataStore.hasUserAgreement = true
        DeviceInfoDataStore.hasChildAgreement = true
        ApplicationInitHelper.initApp(OdinApplication.getInstance())
    }

    /** Starts RouterActivity with [link] and gives the intent of the activity it opens. */
    fun route(link: String): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, RouterActivity::class.java)
        Robolectric.buildActivity(RouterActivity::class.java, intent).setup()
        idle()
        return shadowOf(app).nextStartedActivity
    }

    /** Starts the activity [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent?): T {
        val type = Class.forName(intent!!.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The essay-check camera, opened through the router as the home page does. */
    fun camera(): CheckCameraActivity = open(route("odinxyzw://odin-xyzw/checkCamera"))

    /** A photo file: a page with [lines] written strokes, or a blank page. */
    fun photo(blank: Boolean, lines: Int = 6): File {
        val image = BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, 120, 160)
            if (!blank) {
                color = Color.DARK_GRAY
                stroke = BasicStroke(3f)
                for (line in 0 until lines) drawLine(10, 20 + line * 22, 100 - line * 7, 24 + line * 22)
            }
            dispose()
        }
        return Files.createTempFile("essay", ".png").toFile().also { ImageIO.write(image, "png", it) }
    }

    /** Uploads [photo] with the camera's check session, as the camera does after a shot; gives the image id. */
    fun upload(camera: Activity, photo: File): String {
        val session = Sessions.requireSession(OdinCheckSession::class.java, camera)
        val item = CheckPreviewItem(photo.toURI())
        session.uploader.startUploadTask(item)
        waitFor("upload of $photo") { session.uploader.getImageId(item.uuid).isNotEmpty() }
        return session.uploader.getImageId(item.uuid)
    }

    /** The text of the latest toast (the app's toasts carry their text in a custom view). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { view ->
        generateSequence(listOf(view)) { level ->
            level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
                .takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<TextView>().firstOrNull()?.text?.toString()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (work on the app's background threads posts back to it). */
    fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
        idle()
        assertTrue("timed out waiting for $what", done())
    }
}
