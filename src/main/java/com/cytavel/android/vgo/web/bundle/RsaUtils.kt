/*
 * Holds one RSA public key built from an embedded Base64 X.509 key and uses it to decrypt RSA
 * PKCS#1-padded data through the BC provider, returning the result as a string. The key is parsed
 * once, when the object is first used, and decrypt reads it on every call.
 */
package com.cytavel.android.vgo.web.bundle

import android.util.Base64

import com.vallenix.android.solar.log.L

import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Security
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

object RsaUtils {

    // 只在类初始化时解析一次公钥
    @JvmField
    val publicKey: PublicKey? = run {
        var publicKey: PublicKey? = null
        var keyFactory: KeyFactory? = null
        try {
            keyFactory = KeyFactory.getInstance("RSA")
        } catch (e: NoSuchAlgorithmException) {
            L.logException("RNRsaUtils-init-error", e)
        }

        // key is a const inlined at compile time, so it is available here although declared below.
        val keyBytes = Base64.decode(key, 0)
        val keySpec = X509EncodedKeySpec(keyBytes)
        try {
            if (keyFactory != null) {
                publicKey = keyFactory.generatePublic(keySpec)
            }
        } catch (e: InvalidKeySpecException) {
            L.logException("RNRsaUtils-init-error", e)
        }

        publicKey
    }

    @JvmStatic
    fun decrypt(data: ByteArray): String? {
        try {
            // Any failure, such as no BC provider, a null key or data that does not unpad, is
            // logged and gives null; decrypted bytes become a String in the platform default
            // charset.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING", Security.getProvider("BC"))
            cipher.init(Cipher.DECRYPT_MODE, publicKey)
            return String(cipher.doFinal(data))
        } catch (e: Exception) {
            L.logException("RNRsaUtils-decrypt", e)
        }

        return null
    }

    private const val key = (
        "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEA4recTZtsUkfKojkYi6Vt\n"
            +
            "9W767DL5BN1bVi23I0F7whtQ50vHt7Oc3cKqGneilc75QRGkOLBcpbkcjdMA/MF3\n"
            +
            "PXvhmSJX/bcrvG94U3NCT8pMRtKacnRMvyVKBKP5r5CD2noO9Kj6oFL+kJUell6v\n"
            +
            "iAG9iHd+9/1c1mvJRHCTYRpXJucxZqr+DmY7YI++bkoZQIV8/jF/yIpV/tzIq3+V\n"
            +
            "zcyRoZna5nchvviuFV82JtHLg+39IyG0IZSbfB8PJbG/bxqvq2c0MKMxJmaR/f0u\n"
            +
            "6v/zPGrQllnw3JZX3lfhAPzzb4K+ql7YmUMZrENaKb4wLVmz94y3C2/IKDZ0AHzj\n"
            +
            "26baHwUWCvgnMtg1wG2nF/ywnDdnm86OpSZjPMJequU2B/jzQgF3hTRuU6oWfLe8\n"
            +
            "EAHudIRKVU76ic9BnnCqZdepZ8MzrpnJiVsmLGXIEViL8+ZTr8rxkkChE7WjOGSS\n"
            +
            "a/PZG8YJfTHOv7eyOGA8s1E6jqJ+I9eZoqkEz04QKEfRAgMBAAE="
        )
}
