/*
 * Holds an MD5 MessageDigest, or null if it is unavailable; toString finishes the hash as
 * lowercase hex, two digits per byte.
 */
package com.cytavel.leo.paprika.utils

import java.security.MessageDigest

class Md5Sum {

    val digest: MessageDigest? = try {
        MessageDigest.getInstance("MD5")
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    override fun toString(): String {
        if (digest != null) {
            // digest() resets the digest, so a second toString returns the hash of no input.
            val result: ByteArray = digest.digest()
            val sb = StringBuilder()
            for (b in result) {
                sb.append(String.format("%02x", b))
            }

            return sb.toString()
        }

        return ""
    }
}
