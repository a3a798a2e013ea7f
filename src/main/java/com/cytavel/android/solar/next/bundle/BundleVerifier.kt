/*
 * Verifies a bundle file against a hex signature. checkSign hashes the file with sha256Hex,
 * hex-decodes the signature and decrypts it through RsaUtils, then reports whether the decrypted
 * text equals the digest. It runs on the IO dispatcher and returns any exception as a failed
 * Result instead of throwing.
 */
package com.cytavel.android.solar.next.bundle

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.vgo.web.bundle.RsaUtils
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BundleVerifier {

    /**
     * 计算文件的 SHA-256 hex
     */
    @JvmStatic
    fun sha256Hex(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(1024)
        var read: Int
        FileInputStream(file).use { fis ->
            while (fis.read(buffer).also { read = it } != -1) {
                digest.update(buffer, 0, read)
            }
        }
        // Each byte becomes two lowercase hex digits (0x0A gives "0a"), so the result is always 64
        // characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * 签名校验
     * @param file bundle 文件
     * @param sign 服务端返回的签名
     * @return Result<Boolean> true为校验通过，false为不通过，exception为异常
     */
    suspend fun checkSign(file: File, sign: String): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            val hash = sha256Hex(file)
            val publicKey = RsaUtils.publicKey
            val decrypt = RsaUtils.decrypt(sign.hexToBytes())
            // This is plain string equality, so the decrypted text must match the lowercase hex
            // exactly.
            val ret = decrypt == hash

            CoreDelegateHelper.klogFactory.createKlogLogger()
                .extra("bundleFile", file.name)
                .extra("bundleHash", hash)
                .extra("decrypt", decrypt)
                .extra("result", ret.toString())
                .log("/debug/BundleManager/checkSign")

            Result.success(ret)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
