/*
 * Holds an MD5 MessageDigest, null when unavailable, and renders the final hash as two lowercase
 * hex digits per byte.
 */
package com.cytavel.leo.downloader.utils

import java.security.MessageDigest

internal class Md5Sum {
    val digest = try {
        MessageDigest.getInstance("MD5")
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    override fun toString(): String {
        val digest = digest ?: return ""
        return StringBuilder().apply {
            // digest() also resets the hash.
            for (b in digest.digest()) {
                append(String.format("%02x", b))
            }
        }.toString()
    }
}
