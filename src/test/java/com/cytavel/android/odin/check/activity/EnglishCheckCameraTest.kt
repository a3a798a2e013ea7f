/*
 * Drives the English check camera through /enCheckCamera. The shot goes to a crop view, and
 * confirming it uploads the photo. The screen then finishes after opening a result page whose
 * query id starts with e-. The second test stops LocalBackend between crop and confirm so that
 * only the upload fails, then restarts it and retries from the error dialog's button.
 */
package com.cytavel.android.odin.check.activity

import android.view.View
import android.widget.TextView
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.engcheck.EnglishCheckErrorDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.cytavel.android.odin.check.camera.CameraRun
import com.cytavel.android.odin.check.camera.PictureCamera
import com.cytavel.android.odin.check.camera.SignIn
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

/** The English check camera: /enCheckCamera through the router, a photo taken, cropped, uploaded, the result page opened; a failed upload retried. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PictureCamera::class])
class EnglishCheckCameraTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun photoCroppedIsUploadedAndItsResultOpened() {
        SignIn.byCode()
        CheckDataStore.hasShowEnglishCheckExampleView = true
        CheckDataStore.hasShowEnglishCheckHintDialog = true
        val camera = CameraRun.open("enCheckCamera", EnglishCheckCameraActivity::class.java)
        CameraRun.shutter(compose)
        // The shot shows the crop view; its confirm button lives in the crop view's own binding.
        CameraRun.waitFor { camera.binding.cropView.visibility == View.VISIBLE }
        camera.binding.cropView.binding.ivConfirm.performClick()
        // isFinishing is waited on before the url is read, so the web page has been started by
        // then.
        CameraRun.waitFor { camera.isFinishing }
        // The result page is opened with the query id the upload was answered with.
        val url = CameraRun.webPageUrl()
        assertTrue(url, url.contains("/en-check-result.html?queryId=e-"))
    }

    @Test
    fun aFailedUploadIsOfferedAgainAndRetried() {
        SignIn.byCode()
        CheckDataStore.hasShowEnglishCheckExampleView = true
        CheckDataStore.hasShowEnglishCheckHintDialog = true
        val camera = CameraRun.open("enCheckCamera", EnglishCheckCameraActivity::class.java)
        CameraRun.shutter(compose)
        CameraRun.waitFor { camera.binding.cropView.visibility == View.VISIBLE }
        // Stopped only after the crop is up, so the shot itself still works and only what confirm
        // sends fails.
        LocalBackend.stop()
        camera.binding.cropView.binding.ivConfirm.performClick()
        // The server cannot be reached: the error page offers to send the same photo again.
        CameraRun.waitFor { camera.supportFragmentManager.fragments.any { it is EnglishCheckErrorDialog && it.isResumed } }
        // single() fails the test if more than one error dialog is present.
        val dialog = camera.supportFragmentManager.fragments.filterIsInstance<EnglishCheckErrorDialog>().single()
        val retry = dialog.requireView().findViewById<TextView>(R.id.tv_bottom_back)!!
        assertEquals("再试一次", retry.text.toString())
        // Restarted before the click, so the retried upload reaches it.
        LocalBackend.start()
        retry.performClick()
        // Success shows as the screen finishing and the result page's address.
        CameraRun.waitFor { camera.isFinishing }
        val url = CameraRun.webPageUrl()
        assertTrue(url, url.contains("/en-check-result.html?queryId=e-"))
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
