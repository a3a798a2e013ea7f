/*
 * Drives the photo-writing camera through /photoWritingCamera with selectedTab=1. The shot shows
 * the crop group, and confirming it uploads the photo. The screen then finishes after opening the
 * photo-writing page with both an aggregation id (w-) and a composition id (c-), and no error
 * dialog may be left.
 */
package com.cytavel.android.odin.check.activity

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.cytavel.android.odin.check.camera.CameraRun
import com.cytavel.android.odin.check.camera.PictureCamera
import com.cytavel.android.odin.check.camera.SignIn
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingErrorDialog
import com.cytavel.android.odin.localbackend.LocalBackend
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The photo-writing camera: /photoWritingCamera through the router, a photo taken, cropped, uploaded, its page opened. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PictureCamera::class])
class PhotoWritingCameraTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun photoCroppedIsUploadedAndItsPageOpened() {
        SignIn.byCode()
        // All three example and hint flags are set before open, which sets the screen up at once.
        CheckDataStore.hasShowPhotoTextExampleView = true
        CheckDataStore.hasShowDrawingStoreExampleView = true
        CheckDataStore.hasShowPhotoWritingHintDialog = true
        // The query part of the link travels through the router together with the path.
        val camera = CameraRun.open("photoWritingCamera?selectedTab=1", PhotoWritingCameraActivity::class.java)
        CameraRun.shutter(compose)
        // groupPhotoCrop's visibility is what is checked, while the confirm button is in
        // cropView's binding.
        CameraRun.waitFor { camera.binding.groupPhotoCrop.visibility == View.VISIBLE }
        camera.binding.cropView.binding.ivConfirm.performClick()
        // The upload is answered with its ids; the photo-writing page opens with them and the camera closes.
        CameraRun.waitFor { camera.isFinishing }
        val url = CameraRun.webPageUrl()
        assertTrue(url, url.contains("/photo-writing.html?aggregationId=w-"))
        assertTrue(url, url.contains("&compositionId=c-"))
        // A finishing screen that still has an error dialog among its fragments fails here.
        assertTrue(camera.supportFragmentManager.fragments.none { it is PhotoWritingErrorDialog })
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
