/*
 * Models a download's state as bytes transferred so far, a finished file, or the exception that
 * stopped it.
 */
package com.cytavel.android.odin.check.logic

import java.io.File

sealed class Download {
    data class Progress(val progressBytes: Long, val totalBytes: Long) : Download()
    data class Finished(val file: File) : Download()
    data class Error(val exception: Exception) : Download()
}
