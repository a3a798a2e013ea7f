package com.cytavel.android.odin.check.activity

import android.util.Base64
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.cytavel.android.odin.check.camera.CameraRun
import com.cytavel.android.odin.check.camera.PictureCamera
import com.cytavel.android.odin.check.camera.WebPage
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The custom-style photo: a web page's getCustomStyleImage opens the style camera; the crop goes back to it as Base64. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PictureCamera::class])
class CheckStyleCameraTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun cropIsSentBackToThePage() {
        DeviceInfoDataStore.hasUserAgreement = true
        DeviceInfoDataStore.hasChildAgreement = true
        CheckDataStore.hasShowCustomStyleHint = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        PictureCamera.addBackCamera()
        val web = WebPage("https://main.prod.example/h5/odin-web-check-composition/custom-style.html")
        web.call("getCustomStyleImage", "onStyleImage")
        val next = CameraRun.started(CheckStyleCameraActivity::class.java.name)
        assertEquals(CheckStyleCameraActivity::class.java.name, next?.component?.className)
        // start waits for the surface, reports it as 1080x1440 and feeds six bright preview
        // frames.
        val camera = CameraRun.start(CheckStyleCameraActivity::class.java, next!!)
        CameraRun.shutter(compose)
        // Confirm is pressed only once the crop view, looked up by id, is shown.
        CameraRun.waitFor { camera.findViewById<View>(com.cytavel.android.odin.check.R.id.crop_view)?.visibility == View.VISIBLE }
        camera.findViewById<View>(com.cytavel.android.odin.check.R.id.iv_confirm)!!.performClick()
        CameraRun.waitFor { web.callback("onStyleImage") != null }
        val answer = web.callback("onStyleImage")!!
        // The callback's second argument is an array whose first string is the Base64 image.
        val jpeg = Base64.decode(answer.getJSONArray(1).getString(0), Base64.DEFAULT)
        // Every JPEG starts with FF D8; the size > 2 check guards the two reads.
        assertTrue(jpeg.size > 2 && jpeg[0] == 0xFF.toByte() && jpeg[1] == 0xD8.toByte())
        // The answer alone does not end the test: the screen must also finish.
        CameraRun.waitFor { camera.isFinishing }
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
