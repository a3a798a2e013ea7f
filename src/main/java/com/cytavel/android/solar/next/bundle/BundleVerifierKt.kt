/*
 * Decodes hex two characters per byte and rejects odd lengths with IllegalStateException.
 */
@file:JvmName("BundleVerifierKt")

package com.cytavel.android.solar.next.bundle

/**
 * 16进制字符串转字节数组
 */
fun String.hexToBytes(): ByteArray {
    check(length % 2 == 0) { "Must have an even length" }
    return chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}
