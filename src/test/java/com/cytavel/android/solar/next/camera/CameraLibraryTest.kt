package com.cytavel.android.solar.next.camera

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.activity.PolishCameraActivity
import com.cytavel.android.odin.check.camera.CameraRun
import com.cytavel.android.odin.check.camera.PictureCamera
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.fragment.HomeTabsTest
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.localbackend.OrionBackend
import com.cytavel.android.solar.next.camera.datastore.CameraStore
import com.cytavel.android.solar.next.camera.util.blur.MiriTroLogic
import com.vallenix.android.solar.camera.delegate.CameraManagerDelegate
import com.vallenix.android.solar.camerainterface.ICameraManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import android.graphics.Bitmap
import com.cytavel.android.solar.next.camera.selector.SelectPreviewCallback
import org.junit.Assert.assertNull
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The camera library through the screens that use it: photos from the preview after the blur check, and the black-screen rule. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PictureCamera::class])
class CameraLibraryTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aPhotoIsTakenFromThePreviewAfterTheBlurCheck() {
        CheckDataStore.hasShowPolishExampleView = true
        PictureCamera.shots = 0
        PictureCamera.phonePreview = true
        val intent = CameraRun.route("polishCamera", PolishCameraActivity::class.java)
        // The big preview is on: without it the preview keeps the view's 3:4 shape, too small here for photos from it.
        val now = System.currentTimeMillis()
        OrionBackend.keys["solar.camera.big.preview"] =
            """{"id":1,"startTime":${now - 60_000},"endTime":${now + 3_600_000},"content":{"enabled":true}}"""
        HomeTabsTest.updateRemoteConfig()
        val camera = CameraRun.start(PolishCameraActivity::class.java, intent)
        CameraRun.shutter(compose)
        CameraRun.waitFor { camera.viewModel.uiState.value.bitmapList.size == 1 }
        // The waiting preview frame became the photo after the blur check ran on it (no model is shipped, so it
        // finds nothing); the shutter's full capture was not needed.
        assertTrue(MiriTroLogic.blurAnalyzerLazy.isInitialized())
        assertEquals(0, PictureCamera.shots)
    }

    @Test
    fun threeBlackScreensInARowSwitchTheCameraSdk() {
        CheckDataStore.hasShowCheckExampleView = true
        CameraStore.instance.blackScreenCount = 0
        for (n in 1..3) {
            assertFalse(CameraStore.instance.isUseCameraX)
            // A preview that shows no frame for 3 s counts as a black screen.
            CameraRun.open("checkCamera", CheckCameraActivity::class.java, frames = false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
            CameraRun.closeAll()
            assertEquals(n % 3, CameraStore.instance.blackScreenCount)
        }
        assertTrue(CameraStore.instance.isUseCameraX)
    }

    @Test
    fun aPreviewPickWithoutBlurFrameSelectionAnswersWithNoBitmap() {
        // No blur-frame config is published: the caller hears at once that no frame comes, and takes a full photo.
        val answer = CompletableFuture<Bitmap?>()
        SelectPreviewCallback().getData { answer.complete(it) }
        assertNull(answer.get(5, TimeUnit.SECONDS))
    }

    @Test
    fun aDelegateForwardsTheFirstReleaseToTheCameraManager() {
        var released = 0
        CameraManagerDelegate(object : ICameraManager { override fun release() { released++ } }).release()
        assertEquals(1, released)
    }

    @After
    fun close() {
        CameraRun.closeAll()
        PictureCamera.phonePreview = false
        CameraStore.instance.isUseCameraX = false
        CameraStore.instance.blackScreenCount = 0
        if (OrionBackend.keys.isNotEmpty()) {
            OrionBackend.keys.clear()
            HomeTabsTest.updateRemoteConfig()
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
