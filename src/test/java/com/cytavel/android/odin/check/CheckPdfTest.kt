/*
 * Runs the PDF path end to end: a photo is uploaded and checked, saving on the result page opens
 * the preview, its view model downloads the PDF, and the preview's compose share bar then prints,
 * mails and shares it. A Robolectric shadow of PrintManager collects print jobs in one shared
 * list, cleared before each test so single() sees only that test's job. A second test feeds
 * downloadToFileWithProgress fixed response bodies, and a third checks that the PDF route refuses
 * an incomplete set of values.
 */
package com.cytavel.android.odin.check

import android.os.ParcelFileDescriptor
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.cytavel.android.odin.check.activity.CheckPDFPreviewActivity
import com.cytavel.android.odin.check.activity.CheckResultActivity
import com.cytavel.android.odin.check.logic.Download
import com.cytavel.android.odin.check.logic.downloadToFileWithProgress
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.asResponseBody
import com.cytavel.android.odin.check.ui.CheckSavePDFSuccessDialog
import com.cytavel.android.odin.localbackend.LocalBackend
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/** Job 8: the PDF of a check result, generated and downloaded from the stand-in, printed, e-mailed and shared. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CheckPdfTest.Printer::class])
class CheckPdfTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun start() {
        CheckRun.agreed()
        Printer.jobs.clear()
    }

    @Test
    fun resultPdfIsGeneratedPrintedAndSent() {
        val camera = CheckRun.camera()
        val imageId = CheckRun.upload(camera, CheckRun.photo(blank = false))
        CheckManager.toCheckResult(camera, listOf(imageId))
        val result = CheckRun.open<CheckResultActivity>(CheckRun.next())
        CheckRun.waitFor("the check result") { result.odinCheckSession.checkResultData != null }

        result.saveReviewResult()
        val preview = CheckRun.open<CheckPDFPreviewActivity>(CheckRun.next())
        CheckRun.waitFor("the PDF download") { preview.viewModel.downloadState.value is Download.Finished }
        val pdf = (preview.viewModel.downloadState.value as Download.Finished).file
        // ISO_8859_1 maps each byte to one char, so the binary PDF converts without decoding
        // errors and its header and ids can be searched as text.
        val text = String(pdf.readBytes(), Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-"))
        // The PDF must carry both the session's queryId and the uploaded image id.
        assertTrue(text.contains(result.odinCheckSession.queryId) && text.contains(imageId))
        CheckRun.waitFor("the preview") { preview.findViewById<View>(R.id.pdf_view)!!.visibility == View.VISIBLE }

        // The share bar's items are tapped as laid out.
        compose.onNodeWithText("打印").performClick()
        // The tap must have sent exactly one job, named after the downloaded file.
        val (name, adapter) = Printer.jobs.single()
        assertEquals(pdf.name, name)
        val printed = File.createTempFile("printed", ".pdf")
        // The adapter closes what it writes to; the descriptor is left to the print system, as the spooler would.
        adapter.onWrite(null, ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_WRITE_ONLY), null, null)
        // Writing through the adapter into a temporary file must reproduce the downloaded bytes
        // exactly.
        assertArrayEquals(pdf.readBytes(), printed.readBytes())

        compose.onNodeWithText("邮箱").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("teacher@school.example")
        compose.onNodeWithText("发送").performClick()
        CheckRun.waitFor("the sent dialog") {
            preview.supportFragmentManager.fragments.any { it is CheckSavePDFSuccessDialog }
        }

        compose.onNodeWithText("微信").performClick()
        // The share answer comes as a toast; CheckRun.toast reads its text from the toast's custom
        // view.
        CheckRun.waitFor("the share answer") { CheckRun.toast() != null }
        assertEquals("没有安装微信客户端", CheckRun.toast())
    }

    /** A download of unknown length (a chunked reply) is kept; a short one ends in an error, never as finished. */
    @Test
    fun downloadKeepsWhatArrivedWhole() = runBlocking {
        val file = File.createTempFile("download", ".pdf")
        // Length -1 means unknown, as for a chunked reply, so the eight bytes that arrive are
        // taken as the whole file.
        val chunked = okio.Buffer().writeUtf8("%PDF-1.4").asResponseBody(null, -1L)
        assertEquals(file, (chunked.downloadToFileWithProgress(file.path).toList().last() as Download.Finished).file)
        assertEquals("%PDF-1.4", file.readText())

        // The declared length is 100 bytes but only 8 are sent, so the stream ends short.
        val short = okio.Buffer().writeUtf8("%PDF-1.4").asResponseBody(null, 100L)
        val states = short.downloadToFileWithProgress(file.path).toList()
        assertTrue(states.last() is Download.Error && states.none { it is Download.Finished })
        // The partial file is removed when the download fails.
        assertFalse(file.exists())
    }

    @Test
    fun pdfRouteNeedsAllSingleCheckValues() {
        // queryId, checkMode and gradeId are given and the route still opens nothing, so the route
        // requires at least one more value.
        assertNull(CheckRun.route("odinxyzw://odin-xyzw/checkPDFPreview?queryId=q-1&checkMode=0&gradeId=3"))
    }

    /** The print spooler: keeps each job's adapter, as the system's print dialog would receive it. */
    @Implements(PrintManager::class)
    class Printer {
        @Implementation
        fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
            // Records the name and adapter and returns no PrintJob; the test reads only the
            // recorded pair.
            jobs += printJobName to documentAdapter
            return null
        }

        companion object {
            /**
             * Held in the companion, so jobs from every PrintManager instance land in this one
             * list.
             */
            val jobs = mutableListOf<Pair<String, PrintDocumentAdapter>>()
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
