package com.cytavel.android.odin.check.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import com.cytavel.android.odin.activity.RouterActivity
import com.vallenix.android.solar.camera.camera1.CameraView
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.datastore.UserInfoDataStore
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.math.abs

/** Shared steps of the camera tests: the launcher's router opens a camera screen, whose preview then starts. */
object CameraRun {

    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * The next started screen of [className], passing over others (a new account's sign-in sends it to the grade
     * screen at some point, which is not the job's).
     */
    fun started(className: String): Intent? {
        idle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: return null
            if (intent.component?.className == className) return intent
        }
    }

    /** The address of the next web page opened (the result pages are web pages). */
    fun webPageUrl(): String = started(WEB_PAGE)?.getStringExtra("url").orEmpty()

    private const val WEB_PAGE = "com.cytavel.android.solar.next.webapp.OdinGeneralShareWebAppActivity"

    /** Builds and sets up [type] with [intent]; [closeAll] closes it after the test. */
    fun <T : Activity> setup(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    /** Destroys the screens the test opened, so nothing of theirs (animations, loops) runs on into the next test. */
    fun closeAll() {
        opened.asReversed().forEach { controller ->
            runCatching { controller.pause() }
            runCatching { controller.stop() }
            runCatching { controller.destroy() }
        }
        opened.clear()
        runCatching { idle() }
        // The stores outlive one test's application: the next test starts from a first launch, signed out.
        DeviceInfoDataStore.hasUserAgreement = false
        DeviceInfoDataStore.hasChildAgreement = false
        UserInfoDataStore.getEdit()?.clear()?.commit()
    }

    /** Routes odinxyzw://odin-xyzw/[path] through RouterActivity and gives the intent it starts, of [type]. */
    fun route(path: String, type: Class<out Activity>): Intent {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        DeviceInfoDataStore.hasUserAgreement = true
        DeviceInfoDataStore.hasChildAgreement = true
        PictureCamera.addBackCamera()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("odinxyzw://odin-xyzw/$path")).setClass(app, RouterActivity::class.java)
        val router = setup(RouterActivity::class.java, intent)
        val next = started(type.name)
        assertEquals(type.name, next?.component?.className)
        return next!!
    }

    /** Starts [intent]'s screen; once its camera view is up, the device's surface appears and the preview starts. */
    fun <T : Activity> start(type: Class<T>, intent: Intent, frames: Boolean = true): T {
        val activity = setup(type, intent)
        waitFor { surface(activity.window.decorView) != null }
        Shadow.extract<ShadowSurfaceView>(surface(activity.window.decorView)!!).fakeSurfaceHolder.emitSurfaceChanged(0, 1080, 1440)
        idle()
        // A working camera delivers preview frames: a few of a bright page.
        if (!frames) return activity
        val camera = cameraView(activity.window.decorView)!!.camera
        val size = camera.parameters.previewSize
        repeat(6) { Shadow.extract<PictureCamera>(camera).invokePreviewCallback(PictureCamera.frame(size.width, size.height)) }
        idle()
        return activity
    }

    fun <T : Activity> open(path: String, type: Class<T>, frames: Boolean = true): T = start(type, route(path, type), frames)

    /** Taps the camera bar's shutter: the clickable image in the middle of the bar. */
    fun shutter(compose: ComposeTestRule) {
        val buttons = compose.onAllNodes(hasClickAction())
        val middle = buttons.fetchSemanticsNodes().indexOfFirst {
            abs(it.boundsInRoot.center.x - it.layoutInfo.coordinates.findRootCoordinates().size.width / 2f) < 2f
        }
        buttons[middle].performClick()
    }

    /** The text of the last toast (the app's toasts carry their text in a view of their own). */
    fun lastToast(): String? {
        idle()
        val view = ShadowToast.getLatestToast()?.view ?: return ShadowToast.getTextOfLatestToast()
        return text(view)
    }

    private fun text(view: View): String? = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { text(view.getChildAt(it)) }
        else -> null
    }

    private fun cameraView(view: View): CameraView? = when (view) {
        is CameraView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { cameraView(view.getChildAt(it)) }
        else -> null
    }

    fun surface(view: View): SurfaceView? = when (view) {
        is SurfaceView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { surface(view.getChildAt(it)) }
        else -> null
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Runs the main looper (and lets background work go on) until [condition] holds, for at most 10 s. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }
}
