/*
 * Drives the polish camera through /polishCamera. The shot is uploaded and "去润色" starts the
 * polish. The test reads the polish result from the loading dialog's request manager. It checks
 * that the result names the uploaded image ids and that the opened page carries its query id with
 * photoPolish=1.
 */
package com.cytavel.android.odin.check.activity

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cytavel.android.odin.check.camera.CameraRun
import com.cytavel.android.odin.check.camera.PictureCamera
import com.cytavel.android.odin.check.camera.SignIn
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

/** The polish camera: /polishCamera through the launcher's router, a photo taken, uploaded and polished, the result page opened. */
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
        // Waits for exactly one non-empty image id, as the check camera's test does.
        CameraRun.waitFor { camera.viewModel.getImageId().singleOrNull().orEmpty().isNotEmpty() }
        assertTrue(camera.viewModel.getImageId().single().startsWith("img-"))

        compose.onNodeWithText("去润色").performClick()
        // The polish of the uploaded photo is answered with its query id; its result page opens and the camera closes.
        CameraRun.waitFor { camera.supportFragmentManager.fragments.any { it is PolishResultLoadingDialog } }
        val dialog = camera.supportFragmentManager.fragments.filterIsInstance<PolishResultLoadingDialog>().single()
        // The result holder is taken while the dialog is still present, before the camera
        // finishes.
        val result = dialog.polishRequestManager!!.getPolishResult()
        CameraRun.waitFor { camera.isFinishing }
        // Any result other than ApiResult.Success fails the cast.
        val polish = (result.value as ApiResult.Success).data
        // The polish must name the same image ids that the view model holds.
        assertEquals(camera.viewModel.getImageId(), polish.imageIds)
        val url = CameraRun.webPageUrl()
        // The page's address must carry the very query id of this polish, not just any q- id.
        assertTrue(url, polish.id.startsWith("q-") && url.contains("/polish-full-text.html?queryId=${polish.id}&photoPolish=1"))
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
