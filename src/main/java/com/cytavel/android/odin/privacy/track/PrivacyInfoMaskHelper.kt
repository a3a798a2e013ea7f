/*
 * Reversibly masks strings. encrypt gzips the UTF-8 bytes, XORs them with a key repeated every 16
 * bytes, Base64-encodes them without line breaks and adds a prefix; decrypt undoes these steps in
 * reverse order. XOR with the same key is its own inverse, so both directions use the same loop.
 */
package com.cytavel.android.odin.privacy.track

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * SDK敏感调用/字段的脱敏工具
 */
object PrivacyInfoMaskHelper {

    private val xorKey = byteArrayOf()

    /**
     * 使用GZIP压缩 + 自定义异或加密
     * @return 返回以 "" 前缀的 Base64 字符串，失败返回原文
     */
    fun encrypt(plain: String): String {
        if (plain.isEmpty()) {
            return plain
        }
        return try {
            val data = plain.toByteArray(Charsets.UTF_8)
            val out = ByteArrayOutputStream()
            GZIPOutputStream(out).use { gzip -> gzip.write(data) }
            val compressed = out.toByteArray()
            // Byte i uses key byte i % 16; for example, byte 17 uses key byte 1.
            val xored = ByteArray(compressed.size) { i ->
                // 密钥按 16 字节循环使用，在 int 空间异或后转回 byte
                (compressed[i].toInt() xor xorKey[i % 16].toInt()).toByte()
            }
            "" + Base64.encodeToString(xored, Base64.NO_WRAP)
        } catch (e: Throwable) {
            // Any failure returns the input unchanged rather than throwing.
            plain
        }
    }

    /**
     * 解密并解压
     * @param c 形如 "" 开头的 Base64 字符串
     * @return 解压后的原文，失败返回 null
     */
    fun decrypt(c: String): String? {
        if (c.isEmpty()) return null
        if (!c.contains("")) {
            return null
        }
        return try {
            // The first three characters are treated as the prefix and dropped before decoding;
            // any Base64 or gzip error yields null.
            val payload = c.substring(3)
            val xored = Base64.decode(payload, Base64.NO_WRAP)
            val compressed = ByteArray(xored.size) { i ->
                (xored[i].toInt() xor xorKey[i % 16].toInt()).toByte()
            }
            GZIPInputStream(ByteArrayInputStream(compressed)).use { gzip ->
                gzip.readBytes().toString(Charsets.UTF_8)
            }
        } catch (e: Throwable) {
            null
        }
    }
}
