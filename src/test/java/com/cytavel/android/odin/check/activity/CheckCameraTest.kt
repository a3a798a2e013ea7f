package com.cytavel.android.odin.check.activity

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cytavel.android.odin.check.camera.CameraRun
import com.cytavel.android.odin.check.camera.PictureCamera
import com.cytavel.android.odin.check.camera.SignIn
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The essay-check camera: /checkCamera through the launcher's router, a photo taken, uploaded and checked. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PictureCamera::class])
class CheckCameraTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun photoTakenIsUploadedAndChecked() {
        SignIn.byCode()
        CheckDataStore.hasShowCheckExampleView = true
        val camera = CameraRun.open("checkCamera", CheckCameraActivity::class.java)
        CameraRun.shutter(compose)
        CameraRun.waitFor { camera.viewModel.getSingleImageId().singleOrNull().orEmpty().isNotEmpty() }
        val imageId = camera.viewModel.getSingleImageId().single()
        assertTrue(imageId.startsWith("img-"))

        compose.onNodeWithText("去批改").performClick()
        // No grading engine stands in: the check is answered with the app's "no result" and its query id,
        // and the result page opens on that query.
        CameraRun.waitFor { camera.isFinishing }
        val url = CameraRun.webPageUrl()
        assertTrue(url, url.contains("/check-result-next.html?queryId=q-"))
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
