/*
 * Checks three rules. The stored composition count rises once per checked composition and skips a
 * blank page in a batch. An upload of an empty file ends in UPLOAD_FAILED with no image id. A
 * second polish camera link right after the first opens nothing.
 */
package com.cytavel.android.odin.check

import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.sessions.api.Sessions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Job 11: the rules the check pages rest on: the daily check count, upload retries, the polish camera's tap guard. */
@RunWith(RobolectricTestRunner::class)
class CheckRulesTest {

    @Before
    fun start() = CheckRun.agreed()

    @Test
    fun dailyCountGrowsWithEveryCheckedComposition() {
        // Resetting first makes the counts absolute: 1 after the single check, then 2 after a
        // batch of one written and one blank page.
        CheckDataStore.compositionCheckCount = 0
        val camera = CheckRun.camera()
        val session = Sessions.requireSession(OdinCheckSession::class.java, camera)
        camera.toCheckResult(listOf(CheckRun.upload(camera, CheckRun.photo(blank = false))))
        CheckRun.waitFor("the check") { session.checkResultData != null }
        assertEquals(1, CheckDataStore.compositionCheckCount)

        // In a batch, a blank page comes back with a failed status and is not counted.
        val written = CheckRun.upload(camera, CheckRun.photo(blank = false, lines = 3))
        val blank = CheckRun.upload(camera, CheckRun.photo(blank = true))
        CheckManager.toBatchCheckResult(camera, listOf(listOf(written), listOf(blank)), 3, 1)
        val result = session.batchCheckRequestManager!!.checkResult
        CheckRun.waitFor("the batch") { result.value is ApiResult.Success }
        // Status 0 for the written page and 1 for the blank one, in the order sent.
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(0, 1), (result.value as ApiResult.Success<List<CheckResultData>>).data.map { it.status })
        assertEquals(2, CheckDataStore.compositionCheckCount)
    }

    @Test
    fun uploadThatNeverSucceedsEndsFailedAfterItsRetries() {
        val camera = CheckRun.camera()
        val session = Sessions.requireSession(OdinCheckSession::class.java, camera)
        val item = CheckPreviewItem(File.createTempFile("empty", ".jpg").toURI())
        session.uploader.startUploadTask(item)
        val status = session.uploader.getTaskStatus(item.uuid)!!
        CheckRun.waitFor("the upload to fail") { status.value == CheckUploadTaskStatus.UPLOAD_FAILED }
        // After the failed upload, the image id stays an empty string.
        assertEquals("", session.uploader.getImageId(item.uuid))
    }

    @Test
    fun secondPolishCameraTapWithinHalfASecondIsIgnored() {
        val first = CheckRun.route("odinxyzw://odin-xyzw/polishCamera")
        assertEquals("com.cytavel.android.odin.check.activity.PolishCameraActivity", first?.component?.className)
        // The two routes run back to back, well within half a second, so the second yields no
        // intent.
        assertNull(CheckRun.route("odinxyzw://odin-xyzw/polishCamera"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
