/*
 * Feeds an already-built PDF file to the Android print framework without rendering any pages
 * itself. The framework calls onLayout first, which describes one document titled by fileName. It
 * then calls onWrite, which copies the file's bytes into the destination descriptor and reports
 * that all pages were written. Each failure goes both to the write callback and to
 * CrashReportManager under its own key.
 */
package com.cytavel.android.odin.check.logic

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import com.bramenia.android.vgo.crashreport.CrashReportManager
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class PdfPrintDocumentAdapter(private val pdfPath: String, private val fileName: String) : PrintDocumentAdapter() {
    override fun onLayout(
        oldAttributes: PrintAttributes,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle
    ) {
        if (cancellationSignal.isCanceled) {
            callback.onLayoutCancelled()
        } else {
            val info = PrintDocumentInfo.Builder(fileName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build()
            // Passing true marks the layout as changed, so the framework asks for a new write
            // instead of reusing earlier output.
            callback.onLayoutFinished(info, true)
        }
    }

    override fun onWrite(
        pages: Array<out PageRange>?,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback?
    ) {
        var output: FileOutputStream? = null
        var ins: FileInputStream? = null
        try {
            // A missing or unreadable path throws FileNotFoundException here, before the
            // destination stream is opened.
            ins = FileInputStream(pdfPath)
            output = FileOutputStream(destination.fileDescriptor)
            val buffer = ByteArray(1024)
            var len = 0
            // read returns -1 at end of file, which ends the loop; each chunk holds at most 1024
            // bytes.
            while (ins.read(buffer).also { len = it } > 0) {
                output.write(buffer, 0, len)
            }
            // ALL_PAGES is reported whatever ranges were requested, because the whole file is
            // copied unchanged.
            callback?.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: FileNotFoundException) {
            callback?.onWriteFailed("打印遇到一些问题")
            CrashReportManager.post("PrintPdfError_write_fileNotFound", emptyMap(), e)
        } catch (e: IOException) {
            callback?.onWriteFailed("打印遇到一些问题")
            CrashReportManager.post("PrintPdfError_write_io", emptyMap(), e)
        } catch (e: Exception) {
            callback?.onWriteFailed("打印遇到一些问题")
            CrashReportManager.post("PrintPdfError_write_other", emptyMap(), e)
        } finally {
            // Both streams are closed on success and on failure alike.
            try {
                output?.close()
                ins?.close()
            } catch (e: IOException) {
                callback?.onWriteFailed("打印遇到一些问题")
                CrashReportManager.post("PrintPdfError_write_io_close", emptyMap(), e)
            }
        }
    }

}
