package com.cytavel.android.odin.check.layout

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.cytavel.android.odin.check.activity.PhotoWritingCameraActivity
import com.cytavel.android.odin.check.camera.CameraRun
import com.cytavel.android.odin.check.camera.PictureCamera
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.localbackend.ModelBackend
import com.cytavel.android.odin.localbackend.OrionBackend
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.security.MessageDigest

/**
 * The page-layout model of the photo-writing camera: its remote config names the model, which is downloaded,
 * checked by md5 and loaded when the camera opens; a photo's layout run finds no box (the interpreter's
 * stand-in detects nothing), so the crop starts on the default box.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PictureCamera::class])
class LayoutModelTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun modelIsLoadedAndTheCropFallsBackToTheDefaultBox() {
        // A model file made for the run: a flatbuffer header with TensorFlow Lite's identifier.
        val model = ByteArray(64).also { "TFL3".toByteArray().copyInto(it, 4) }
        val md5 = MessageDigest.getInstance("MD5").digest(model).joinToString("") { "%02x".format(it) }
        ModelBackend.models["layout.tflite"] = model
        // A run on the JVM may take longer than the 400 ms a phone is given.
        OrionBackend.keys[ODIN_AUTO_BOX_SELECTION_CONFIG] = """{"startTime":0,"endTime":${Long.MAX_VALUE},"content":
            {"id":"1","url":"http://cdn.example${ModelBackend.PREFIX}layout.tflite","md5":"$md5","timeLimit":10000}}"""
        CoreDelegateHelper.orionHelper.updateOrion()
        CameraRun.waitFor { CoreDelegateHelper.orionHelper.get(ODIN_AUTO_BOX_SELECTION_CONFIG) != null }
        CheckDataStore.hasShowPhotoTextExampleView = true
        CheckDataStore.hasShowDrawingStoreExampleView = true
        CheckDataStore.hasShowPhotoWritingHintDialog = true

        val camera = CameraRun.open("photoWritingCamera?selectedTab=1", PhotoWritingCameraActivity::class.java)
        val app = RuntimeEnvironment.getApplication()
        val cached = File(File(app.externalCacheDir ?: app.cacheDir, "layout"), md5)
        CameraRun.waitFor { cached.exists() }
        assertEquals(1, ModelBackend.downloads["layout.tflite"]?.get())
        assertTrue(cached.readBytes().contentEquals(model))

        CameraRun.shutter(compose)
        CameraRun.waitFor { camera.binding.groupPhotoCrop.visibility == View.VISIBLE }
        // The run finished with no box, and the crop window is the default box.
        assertEquals(emptyList<List<Float>>(), LayoutHelper.layoutPoints)
        val defaultBox = Rect().also { LayoutHelper.defaultLayout.roundOut(it) }
        assertEquals(defaultBox, camera.binding.cropView.binding.cropImageView.cropRect)
    }

    @After
    fun close() {
        OrionBackend.keys.clear()
        ModelBackend.models.clear()
        CameraRun.closeAll()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
