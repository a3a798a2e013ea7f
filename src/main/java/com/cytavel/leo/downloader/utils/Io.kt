/*
 * Hashes a file with MD5 by feeding it through Md5Sum in 1024-byte chunks and returns the hex
 * text.
 */
package com.cytavel.leo.downloader.utils

import java.io.BufferedInputStream
import java.io.File

/**
 * Compute the MD5 for a file.
 */
internal fun computeFileMd5(file: File): String {
    BufferedInputStream(file.inputStream(), 8192).use { input ->
        val buffer = ByteArray(1024)
        var readSize: Int
        val md5sum = Md5Sum()
        // Reading stops when read returns -1 at end of file.
        while (input.read(buffer).also { readSize = it } >= 0) {
            try {
                md5sum.digest?.update(buffer, 0, readSize)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return md5sum.toString()
    }
}
