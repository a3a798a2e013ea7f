package com.cytavel.android.odin.check.activity

import android.Manifest
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cytavel.android.odin.check.camera.CameraRun
import com.cytavel.android.odin.check.cameraui.CameraImageTakenDialog
import com.cytavel.android.odin.check.camera.PictureCamera
import com.cytavel.android.odin.check.camera.SignIn
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.check.viewmodel.CheckType
import com.cytavel.android.odin.localbackend.LocalBackend
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/** The rules the essay-check camera rests on: the photo limits of a single and a batch check, a failed upload and its retry, the album pick. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PictureCamera::class])
class CheckCameraRulesTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var camera: CheckCameraActivity

    @Before
    fun openCamera() {
        LocalBackend.start()
        SignIn.byCode()
        CheckDataStore.hasShowCheckExampleView = true
        camera = CameraRun.open("checkCamera", CheckCameraActivity::class.java)
    }

    @Test
    fun aSingleCheckTakesAtMostFivePhotos() {
        for (n in 1..5) {
            shutterAfterThrottle()
            // Each photo is uploaded and its taken-photo animation over before the next.
            CameraRun.waitFor {
                camera.viewModel.getSingleImageId().let { ids -> ids.size == n && ids.all { it.isNotEmpty() } } && noPhotoAnimation()
            }
        }
        shutterAfterThrottle()
        assertEquals("最多支持拍摄5张照片", CameraRun.lastToast())
        assertEquals(5, camera.viewModel.singleUIState.value.bitmapList.size)
    }

    @Test
    fun aBatchHoldsFivePhotosACompositionAndTenCompositions() {
        CheckDataStore.hasShowCameraMultiHintDialog = true
        // The picker's second item ("批多篇", offered when the remote config enables batch checking) picks this mode.
        camera.runOnUiThread { camera.viewModel.setCheckType(CheckType.MULTI) }
        CameraRun.idle()
        for (n in 1..5) {
            shutterAfterThrottle()
            CameraRun.waitFor { compositions().firstOrNull()?.bitmapList?.size == n && noPhotoAnimation() }
        }
        // A sixth photo does not fit: the next composition is opened instead.
        shutterAfterThrottle()
        assertEquals("同一合集最多支持拍摄5张照片", CameraRun.lastToast())
        assertEquals(listOf(5, 0), compositions().map { it.bitmapList.size })
        for (n in 2..10) {
            shutterAfterThrottle()
            CameraRun.waitFor { compositions().size == n && compositions()[n - 1].bitmapList.size == 1 && noPhotoAnimation() }
            // What the strip's "+" does.
            camera.runOnUiThread { camera.viewModel.addEmptyComposition() }
            CameraRun.idle()
        }
        assertEquals(10, compositions().size)
        assertEquals("最多支持批改10篇作文", camera.binding.tvHint.text.toString())
    }

    @Test
    fun aFailedUploadIsRetriedFromThePreview() {
        LocalBackend.stop()
        CameraRun.shutter(compose)
        CameraRun.waitFor { status() == CheckUploadTaskStatus.UPLOAD_FAILED }
        // Checking with a photo not uploaded opens the preview with the failed photo instead.
        compose.onNodeWithText("去批改").performClick()
        assertEquals("存在未上传成功的图片，请稍后再试", CameraRun.lastToast())
        assertTrue(camera.viewModel.singleUIState.value.isPreviewExpend)

        LocalBackend.start()
        compose.onNodeWithText("上传失败，点击重试").performClick()
        CameraRun.waitFor { status() == CheckUploadTaskStatus.UPLOAD_SUCCESS }
        assertTrue(camera.viewModel.getSingleImageId().single().startsWith("img-"))
    }

    @Test
    fun anAlbumPickIsUploadedAndChecked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The picker ignores an opening within 600 ms of its last by the uptime clock, which starts over in each
        // test here while the picker's memory of it does not: let a minute pass.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        // The album button is the bar's first button.
        compose.onAllNodes(hasClickAction())[0].performClick()
        assertTrue(CameraRun.started(PictureSelectorSupporterActivity::class.java.name) != null)
        // The user picks one photo made for the run in the picker.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "album-page.jpg").apply { writeBytes(PictureCamera.page()) }
        val picked = LocalMedia.generateLocalMedia(camera, photo.absolutePath)
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(picked))

        CameraRun.waitFor { camera.isFinishing }
        val url = CameraRun.webPageUrl()
        assertTrue(url, url.contains("/check-result-next.html?queryId=q-"))
    }

    /** The bar ignores a tap within 500 ms of the one before. */
    private fun shutterAfterThrottle() {
        Thread.sleep(600)
        CameraRun.shutter(compose)
    }

    private fun compositions() = camera.viewModel.multiUIState.value.compositionList

    /** The taken-photo animation is over and every photo is uploaded (no loader spins in the strip). */
    private fun noPhotoAnimation() = camera.supportFragmentManager.fragments.none { it is CameraImageTakenDialog } &&
        camera.viewModel.getMultiCheckImageId().flatten().none { it.isEmpty() }

    private fun status() = camera.viewModel.singleUIState.value.bitmapList.singleOrNull()?.let {
        camera.viewModel.getUploadTaskStatus(it.uuid).value
    }

    @After
    fun close() = CameraRun.closeAll()

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
