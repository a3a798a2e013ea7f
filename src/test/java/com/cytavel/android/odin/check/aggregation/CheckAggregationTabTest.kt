package com.cytavel.android.odin.check.aggregation

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.check.CheckRun
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.camera.CameraRun
import com.cytavel.android.odin.check.camera.PictureCamera
import com.cytavel.android.odin.check.camera.SignIn
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.sessions.api.Binding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 10: the essay-check tab of the aggregation camera. Its host (the aggregation camera, not in this app) owns
 * the check session and the camera, adds the tab and hands it the shutter's picture; the tab uploads it, checks it
 * through the stand-in and opens the result page.
 */
@RunWith(RobolectricTestRunner::class)
class CheckAggregationTabTest {

    @Test
    fun tabTakesAPhotoChecksItAndOpensTheResult() {
        CheckRun.agreed()
        SignIn.byCode()
        val host = CameraRun.setup(AggregationHost::class.java, Intent(RuntimeEnvironment.getApplication(), AggregationHost::class.java))
        val tab = OdinCheckCameraFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        CameraRun.idle()
        // First visit: the guide shows; the host's shutter first closes it.
        assertEquals(View.VISIBLE, tab.binding.ivGuideBg.visibility)
        tab.onTakePictureClick(true)
        assertEquals(View.GONE, tab.binding.ivGuideBg.visibility)

        val page = PictureCamera.page()
        tab.onTakePictureSuccess(BitmapFactory.decodeByteArray(page, 0, page.size), 90, 4f / 3)
        CameraRun.waitFor { tab.viewModel.getSingleImageId().singleOrNull().orEmpty().isNotEmpty() }
        assertTrue(tab.viewModel.getSingleImageId().single().startsWith("img-"))
        assertEquals(View.VISIBLE, tab.binding.tvToCheck.visibility)

        tab.binding.tvToCheck.performClick()
        CameraRun.waitFor { host.isFinishing }
        val url = CameraRun.webPageUrl()
        assertTrue(url, url.contains("/check-result-next.html?queryId=q-"))
    }

    @After
    fun close() = CameraRun.closeAll()

    /** The aggregation camera as far as the tab sees it: a screen that holds the check session. */
    class AggregationHost : FragmentActivity() {
        val session by Binding(OdinCheckSession::class.java, { OdinCheckSession() }, 0)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
