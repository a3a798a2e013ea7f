package com.cytavel.android.odin.check.logic

import android.content.Context
import android.print.PrintManager
import com.bramenia.android.vgo.crashreport.CrashReportManager

object PrinterUtils {
    /**
     * fileName serves as both the print job name and the document name.
     */
    fun printPdf(context: Context, filePath: String, fileName: String) {
        try {
            // Get the PrintManager system service
            val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager

            // Create a PrintDocumentAdapter for a PDF file
            val printAdapter = PdfPrintDocumentAdapter(filePath, fileName)

            // Start a print job with the print adapter and default print attributes
            printManager.print(fileName, printAdapter, null)
        } catch (e: Exception) {
            // Failures are reported here and not rethrown, so the caller gets no signal that
            // printing did not start.
            CrashReportManager.post("PrintPdfError_service_print", emptyMap(), e)
        }
    }
}
