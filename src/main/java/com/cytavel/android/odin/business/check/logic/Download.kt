/*
 * Sealed result of a download: the byte progress so far, the finished file, or the exception that
 * ended it.
 */
package com.cytavel.android.odin.business.check.logic

import java.io.File

sealed class Download {
    data class Progress(val progressBytes: Long, val totalBytes: Long) : Download()
    data class Finished(val file: File) : Download()
    data class Error(val exception: Exception) : Download()
}
