/*
 * Exercises the check result pages after photos are uploaded from the check camera: the web result
 * URL the camera opens, the single result page and its data, the image downloader reusing a URL
 * stored per image id, the error state for a blank page and what it draws, and the batch page with
 * one tab per composition. Results and request managers live in an OdinCheckSession looked up
 * through Sessions for an activity. Requests finish on background threads and post back to the
 * main looper, so every test polls with waitFor, which idles the looper and fails after 20
 * seconds.
 */
package com.cytavel.android.odin.check

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.cytavel.android.odin.check.activity.BatchCheckResultActivity
import com.cytavel.android.odin.check.activity.CheckResultActivity
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.logic.CheckDownloadTaskStatus
import com.cytavel.android.odin.check.logic.CheckErrorException
import com.cytavel.android.odin.check.logic.CheckImageDownloader
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.sessions.api.Sessions
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 6: the native result pages, reached from the check camera with photos uploaded to the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CheckResultPageTest {

    @Before
    fun start() = CheckRun.agreed()

    @Test
    fun cameraCheckOpensTheWebResultPageFirst() {
        val camera = CheckRun.camera()
        val imageId = CheckRun.upload(camera, CheckRun.photo(blank = false))
        camera.toCheckResult(listOf(imageId))
        val app = RuntimeEnvironment.getApplication()
        // The camera starts the next activity asynchronously, so the test waits for it before
        // reading the session.
        CheckRun.waitFor("the result page") { shadowOf(app).peekNextStartedActivity() != null }
        val queryId = Sessions.requireSession(OdinCheckSession::class.java, camera).checkResultData!!.id
        val url = CheckRun.next()!!.getStringExtra("url")!!
        // queryId must equal the session's result id, with checkStartTime as the next parameter.
        assertTrue(url, url.contains("/check-result-next.html?queryId=$queryId&checkStartTime="))
    }

    @Test
    fun singleResultPageShowsTheCheckOfTheUploadedPhoto() {
        val camera = CheckRun.camera()
        val imageId = CheckRun.upload(camera, CheckRun.photo(blank = false))
        CheckManager.toCheckResult(camera, listOf(imageId))
        val page = CheckRun.open<CheckResultActivity>(CheckRun.next())
        CheckRun.waitFor("the check result") { page.odinCheckSession.checkResultData != null }
        val result = page.odinCheckSession.checkResultData!!
        assertEquals(listOf(imageId), result.imageIds)
        // Once a result is present the state view is hidden.
        assertEquals(View.GONE, page.binding.stateView.visibility)
    }

    @Test
    fun aDownloadStartedWithoutAUrlLoadsTheKnownServerImage() {
        val camera = CheckRun.camera()
        val imageId = CheckRun.upload(camera, CheckRun.photo(blank = false))
        CheckManager.toCheckResult(camera, listOf(imageId))
        val page = CheckRun.open<CheckResultActivity>(CheckRun.next())
        val downloader = page.odinCheckSession.downloader
        CheckRun.waitFor("the image") { downloader.getTaskStatus(imageId) == CheckDownloadTaskStatus.DOWNLOAD_SUCCESS }
        // A new task for the same id is given no URL: the one the result page's task stored serves it.
        val again = CheckImageDownloader().apply { startDownloadTask(imageId) }
        // Waiting for any status other than DOWNLOADING lets the assert below report a failed
        // status rather than time out.
        CheckRun.waitFor("the second download") { again.getTaskStatus(imageId) != CheckDownloadTaskStatus.DOWNLOADING }
        assertEquals(CheckDownloadTaskStatus.DOWNLOAD_SUCCESS, again.getTaskStatus(imageId))
    }

    @Test
    fun blankPhotoShowsTheNoContentError() {
        val camera = CheckRun.camera()
        val imageId = CheckRun.upload(camera, CheckRun.photo(blank = true))
        CheckManager.toCheckResult(camera, listOf(imageId))
        val page = CheckRun.open<CheckResultActivity>(CheckRun.next())
        val result = page.odinCheckSession.checkRequestManager!!.checkResult
        CheckRun.waitFor("the check error") { result.value is ApiResult.Error }
        // A blank photo fails with a CheckErrorException of errorType 1, and the state view is
        // shown for it.
        assertEquals(1, ((result.value as ApiResult.Error).exception as CheckErrorException).errorType)
        assertEquals(View.VISIBLE, page.binding.stateView.visibility)
    }

    /** The no-result guidance shows the too-dark sample (drawn 0xFF4A6FA5) once, as the too-grey one (0xFF9E9E9E): only as a wrong example (edges aside). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun noResultViewShowsTheTooDarkSampleOnlyAsAWrongExample() {
        val camera = CheckRun.camera()
        CheckManager.toCheckResult(camera, listOf(CheckRun.upload(camera, CheckRun.photo(blank = true))))
        val page = CheckRun.open<CheckResultActivity>(CheckRun.next())
        val result = page.odinCheckSession.checkRequestManager!!.checkResult
        CheckRun.waitFor("the check error") { result.value is ApiResult.Error }
        val view = page.binding.stateView
        // NATIVE graphics mode makes draw produce real pixels; the view is rendered at its
        // laid-out size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val grey = pixels.count { it == 0xFF9E9E9E.toInt() }.toDouble()
        // The tolerance is 5% of the grey count: with 1000 grey pixels, the dark colour must count
        // between 950 and 1050.
        assertEquals(grey, pixels.count { it == 0xFF4A6FA5.toInt() }.toDouble(), grey / 20)
    }

    @Test
    fun batchResultPageHasOneEntryPerComposition() {
        val camera = CheckRun.camera()
        val first = CheckRun.upload(camera, CheckRun.photo(blank = false))
        val second = CheckRun.upload(camera, CheckRun.photo(blank = false, lines = 4))
        // Each inner list holds one composition's images, so two compositions are sent, and the
        // expected imageIds keep that order.
        CheckManager.toBatchCheckResult(camera, listOf(listOf(first), listOf(second)), 3, 1)
        val page = CheckRun.open<BatchCheckResultActivity>(CheckRun.next())
        val session = Sessions.requireSession(OdinCheckSession::class.java, page)
        val result = session.batchCheckRequestManager!!.checkResult
        CheckRun.waitFor("the batch result") { result.value is ApiResult.Success }
        // The cast is unchecked because generic types are erased at run time.
        @Suppress("UNCHECKED_CAST")
        val checks = (result.value as ApiResult.Success<List<CheckResultData>>).data
        assertEquals(listOf(listOf(first), listOf(second)), checks.map { it.imageIds })
        assertTrue(session.batchCheckRequestManager!!.batchQueryId.isNotEmpty())

        // One tab per composition; picking the second shows its result.
        val tabs = (page.binding.magicIndicator.navigator as CommonNavigator).adapter
        assertEquals(2, tabs.count)
        (tabs.getTitleView(page, 1) as View).performClick()
        // Idling runs the tab click's handler; after picking index 1, the second composition must
        // be the session's current result.
        CheckRun.idle()
        assertEquals(listOf(second), session.checkResultData?.imageIds)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
