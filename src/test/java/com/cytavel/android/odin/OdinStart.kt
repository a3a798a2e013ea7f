package com.cytavel.android.odin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.startup.ApplicationInitHelper
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start command (see README): Robolectric boots OdinApplication from the manifest, then the
 * launcher RouterActivity is started with a launcher intent, or SchemeRouterActivity with the deep link
 * given as -Dodin.link=odinxyzw://odin-xyzw/... (-Dodin.agreed=true: as after the agreements were accepted on an
 * earlier launch); every activity that is opened in turn is followed, printed
 * and drawn to target/screens/NN-Name.png. Not a test: surefire runs it only when named with -Dtest=OdinStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OdinStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        if (System.getProperty("odin.agreed").toBoolean()) {
            // The agreements accepted on an earlier launch: the stores say so, and the app's set-up runs as the
            // agreement screen runs it.
            DeviceInfoDataStore.hasUserAgreement = true
            DeviceInfoDataStore.hasChildAgreement = true
            ApplicationInitHelper.initApp(app)
        }
        val link = System.getProperty("odin.link")?.takeIf { it.isNotBlank() }
        var intent = if (link == null) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, "$ACTIVITIES.RouterActivity")
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(app, "$ACTIVITIES.SchemeRouterActivity")
        }
        val screens = File("target/screens").apply { mkdirs() }
        for (step in 1..8) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            println("activity $step: ${type.name} ${intent.data ?: ""}")
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            draw(activity, File(screens, "%02d-%s.png".format(step, type.simpleName)))
            intent = shadowOf(app).nextStartedActivity ?: break
        }
    }

    companion object {
        private const val ACTIVITIES = "com.cytavel.android.odin.activity"

        /** The stand-in for the app's servers (stubs/.../LocalBackend), up before the application boots. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }

    private fun draw(activity: Activity, file: File) {
        val view = activity.window?.decorView ?: return
        if (view.width <= 0 || view.height <= 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screen: ${file.path}")
    }
}
