package com.cytavel.android.odin.check.activity

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.cytavel.android.odin.check.camera.CameraRun
import com.cytavel.android.odin.check.camera.PictureCamera
import com.cytavel.android.odin.check.camera.SignIn
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.photo.writing.PhotoWritingErrorException
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingErrorDialog
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.odin.localbackend.LocalBackend
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The photo-writing camera: /photoWritingCamera through the router, a photo taken, cropped, uploaded to the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PictureCamera::class])
class PhotoWritingCameraTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun photoCroppedIsUploaded() {
        SignIn.byCode()
        CheckDataStore.hasShowPhotoTextExampleView = true
        CheckDataStore.hasShowDrawingStoreExampleView = true
        CheckDataStore.hasShowPhotoWritingHintDialog = true
        val camera = CameraRun.open("photoWritingCamera?selectedTab=1", PhotoWritingCameraActivity::class.java)
        CameraRun.shutter(compose)
        CameraRun.waitFor { camera.binding.groupPhotoCrop.visibility == View.VISIBLE }
        camera.binding.cropView.binding.ivConfirm.performClick()
        // No writing engine stands in: the upload is answered with its id and no status, which the screen shows as an error.
        CameraRun.waitFor { camera.viewModel.currentResultLiveData?.value is ApiResult.Error }
        val error = (camera.viewModel.currentResultLiveData?.value as ApiResult.Error).exception as PhotoWritingErrorException
        assertTrue(error.aggregationId.orEmpty().startsWith("w-"))
        CameraRun.waitFor { camera.supportFragmentManager.fragments.any { it is PhotoWritingErrorDialog } }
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
