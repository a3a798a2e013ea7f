/*
 * Drives the essay-check camera under Robolectric with PictureCamera as the device camera.
 * CameraRun routes an odinxyzw link through RouterActivity and starts the screen with preview
 * frames, and the LocalBackend started for the class answers its requests. One test follows a shot
 * photo to the result page's address. The other denies the camera and expects the permission
 * screen again only after the stored request time is over two days old.
 */
package com.cytavel.android.odin.check.activity

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cytavel.android.odin.check.camera.CameraRun
import com.cytavel.android.odin.check.camera.PictureCamera
import com.cytavel.android.odin.check.camera.SignIn
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.sdk.datastore.PermissionDataStore
import com.vallenix.permission.android.leo.activity.PermissionRequestActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        // singleOrNull().orEmpty() treats no id, several ids or an empty id all as not yet
        // uploaded; waitFor idles the main looper until it holds and fails after 10 s.
        CameraRun.waitFor { camera.viewModel.getSingleImageId().singleOrNull().orEmpty().isNotEmpty() }
        val imageId = camera.viewModel.getSingleImageId().single()
        assertTrue(imageId.startsWith("img-"))

        compose.onNodeWithText("去批改").performClick()
        // No grading engine stands in: the check is answered with the app's "no result" and its query id,
        // and the result page opens on that query.
        CameraRun.waitFor { camera.isFinishing }
        // webPageUrl skips other started screens to the next web page and reads its url extra;
        // passing the url as the assertion message shows it on failure.
        val url = CameraRun.webPageUrl()
        assertTrue(url, url.contains("/check-result-next.html?queryId=q-"))
    }

    @Test
    fun aRefusedCameraIsAskedAgainOnlyAfterTwoDays() {
        CheckDataStore.hasShowCheckExampleView = true
        val intent = CameraRun.route("checkCamera", CheckCameraActivity::class.java)
        // Must come after route, which grants CAMERA.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        // Each call sets up one more camera screen with the same intent and returns the next
        // permission screen it starts, or null.
        val asking = { CameraRun.setup(CheckCameraActivity::class.java, intent); CameraRun.started(PermissionRequestActivity::class.java.name) }
        val screen = Robolectric.buildActivity(PermissionRequestActivity::class.java, asking()).setup().get()
        val asked = shadowOf(screen).lastRequestedPermission
        // The request is answered as denied.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        CameraRun.idle()
        assertNull(asking())
        // Two days later the camera is asked for again.
        PermissionDataStore.requestedPermissionTime = PermissionDataStore.requestedPermissionTime.replace(Regex("\\d{13}")) {
            (it.value.toLong() - 2 * 24 * 60 * 60 * 1000 - 1).toString()
        }
        // The regex moves every 13-digit number in the stored times back by 2 × 24 × 60 × 60 ×
        // 1000 + 1 = 172,800,001 ms, just past two days.
        assertNotNull(asking())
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
