/*
 * Hashes a file's contents with MD5 by reading them in 1 KB chunks into an Md5Sum, and returns
 * lowercase hex, or an empty string when no MD5 digest is available.
 */
package com.cytavel.leo.paprika.utils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

fun File.md5Of(): String {
    BufferedInputStream(FileInputStream(this), 8 * 1024)
        .use {
            val buffer = ByteArray(size = 1024)
            val sum = Md5Sum()

            var len: Int
            while (it.read(buffer).also { count -> len = count } >= 0) {
                try {
                    sum.digest?.update(buffer, 0, len)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return sum.toString()
        }
}
