/*
 * Reversibly obscures strings as CIPHER_PREFIX followed by Base64 of gzip-compressed UTF-8 bytes
 * XORed with a repeating fixed key. It also masks OAID and phone strings for display. encrypt runs
 * compress, then XOR, then Base64, and decrypt checks the prefix and runs these steps in reverse.
 * On failure, encrypt returns its input unchanged and decrypt returns null.
 */
package com.cytavel.android.odin.utils

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object PrivacyInfoMaskHelper {

    private val XOR_KEY = byteArrayOf(0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F)

    private const val CIPHER_PREFIX = "v1$"

    /**
     * 1. 异或
     * 2. gzip解压
     */
    private fun decryptBytes(data: ByteArray?): ByteArray? {
        // Empty input gives null, which decrypt passes on as a null result.
        if (data == null || data.isEmpty()) return null

        val xored = xor(data) ?: return null
        return GZIPInputStream(ByteArrayInputStream(xored)).use {
            it.readBytes()
        }
    }

    /**
     * 1. gzip加压
     * 2. 异或
     */
    private fun encryptBytes(data: ByteArray?): ByteArray? {
        if (data == null || data.isEmpty()) return null

        val byteStream = ByteArrayOutputStream()
        GZIPOutputStream(byteStream).use {
            it.write(data)
        }
        return xor(byteStream.toByteArray())
    }

    /**
     * XOR is its own inverse, so encryptBytes and decryptBytes share this method. The key repeats
     * every keyLen bytes through the index modulo.
     */
    private fun xor(data: ByteArray?): ByteArray? {
        if (data == null || data.isEmpty()) return null

        val keyLen = XOR_KEY.size
        val output = ByteArray(data.size)
        for (i in data.indices) {
            output[i] = (data[i].toInt() xor XOR_KEY[i % keyLen].toInt()).toByte()
        }
        return output
    }

    fun decrypt(cipher: String): String? {
        // Strings without the prefix are rejected with null, and this includes plain text returned
        // by encrypt's fallback.
        if (cipher.isEmpty() || !cipher.startsWith(CIPHER_PREFIX)) return null

        return try {
            val payload = cipher.substring(CIPHER_PREFIX.length)
            val decodeData = Base64.decode(payload, Base64.NO_WRAP)
            decryptBytes(decodeData)?.let {
                String(it, Charsets.UTF_8)
            }
        } catch (e: Throwable) {
            // Invalid Base64 or a corrupt gzip stream ends up here and yields null.
            null
        }
    }

    fun encrypt(plain: String): String {
        // Empty strings are returned as they are, with no prefix, so isEncrypted reports false for
        // them.
        if (plain.isEmpty()) return plain

        return try {
            val input = plain.toByteArray(Charsets.UTF_8)
            val cipher = encryptBytes(input) ?: return plain
            val payload = Base64.encodeToString(cipher, Base64.NO_WRAP)
            CIPHER_PREFIX + payload
        } catch (e: Throwable) {
            plain
        }
    }

    fun isEncrypted(value: String): Boolean {
        return value.startsWith(CIPHER_PREFIX)
    }

    fun maskOaid(oaid: String?): String {
        if (oaid.isNullOrEmpty()) return ""
        // Example: "abcdef" becomes "****cdef"; input of four characters or fewer is fully
        // starred.
        if (oaid.length <= 4) return "*".repeat(oaid.length)

        return "****" + oaid.takeLast(4)
    }

    fun maskPhone(phone: String?): String {
        if (phone.isNullOrEmpty()) return ""
        // For 11 or more characters, the first 3 and everything from index 7 onward are kept, so
        // "13812345678" gives "138****5678".
        if (phone.length < 11) return "*".repeat(phone.length)

        val prefix = phone.substring(0, 3)
        val suffix = phone.substring(7)
        return "$prefix****$suffix"
    }

}
