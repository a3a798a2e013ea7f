package com.cytavel.android.odin.check.activity

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cytavel.android.odin.check.camera.CameraRun
import com.cytavel.android.odin.check.camera.PictureCamera
import com.cytavel.android.odin.check.camera.SignIn
import com.cytavel.android.odin.check.logic.CheckErrorException
import com.cytavel.android.odin.check.polish.PolishResultLoadingDialog
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The polish camera: /polishCamera through the launcher's router, a photo taken, uploaded and polished. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PictureCamera::class])
class PolishCameraTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun photoTakenIsUploadedAndPolished() {
        SignIn.byCode()
        CheckDataStore.hasShowPolishExampleView = true
        val camera = CameraRun.open("polishCamera", PolishCameraActivity::class.java)
        CameraRun.shutter(compose)
        CameraRun.waitFor { camera.viewModel.getImageId().singleOrNull().orEmpty().isNotEmpty() }
        assertTrue(camera.viewModel.getImageId().single().startsWith("img-"))

        compose.onNodeWithText("去润色").performClick()
        // No polishing engine stands in: the polish is answered with the app's "no result" and its query id,
        // which the loading dialog shows as its error state.
        CameraRun.waitFor { camera.supportFragmentManager.fragments.any { it is PolishResultLoadingDialog } }
        val dialog = camera.supportFragmentManager.fragments.filterIsInstance<PolishResultLoadingDialog>().single()
        val result = dialog.polishRequestManager!!.getPolishResult()
        CameraRun.waitFor { result.value is ApiResult.Error }
        val error = (result.value as ApiResult.Error).exception as CheckErrorException
        assertEquals(-1, error.errorType)
        assertTrue(error.queryId.orEmpty().startsWith("q-"))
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
