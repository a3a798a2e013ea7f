/*
 * Holds one RSA public key, decoded once from an embedded Base64 X.509 string, and uses it to
 * encrypt or decrypt Base64 text with RSA/ECB/PKCS1 padding through the "BC" provider. The key is
 * built when the object is first accessed, and both methods depend on it.
 */
package com.cytavel.android.odin.utils.alg

import com.zensazo.android.common.util.Base64Utils
import android.util.Base64
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Security
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object RsaUtils {

    private const val PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSovT1rrwzrGoMCFb6z8e+5lzVdAD5o8krGIwdfxrVE2OnMijUZdkQk7etPJvZ2JOVXghthAGUUJkDUE8n2ZMNFKPjMrQJI49ewVzqWOKOvgU6Iu60Sn0xpeietP1wWXBkszdV1WfNBJUo2hhPDnIPMGzzdfLW5rMu+tczeUriJQIDAQAB"

    /**
     * Stays null if the embedded key does not parse as an X.509 key spec, and the cipher calls
     * then receive a null key.
     */
    private var publicKey: PublicKey? = null

    init {
        val keyFactory = KeyFactory.getInstance("RSA")
        val pubKeyBytes = Base64Utils.decode(PUBLIC_KEY, Base64.NO_WRAP)
        val pubKeySpec = X509EncodedKeySpec(pubKeyBytes)

        try {
            publicKey = keyFactory.generatePublic(pubKeySpec)
        } catch (e: InvalidKeySpecException) {
        }
    }

    // 公钥解密
    @Throws(
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        InvalidKeyException::class,
        UnsupportedEncodingException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class
    )
    /**
     * Reverses encrypt's encoding steps: it Base64-decodes the input without line wrapping, runs
     * the RSA block through the cipher and reads the result as UTF-8.
     */
    fun decrypt(plain: String?): String? {
        val cp =
            Cipher.getInstance("RSA/ECB/PKCS1PADDING", Security.getProvider("BC"))
        cp.init(Cipher.DECRYPT_MODE, publicKey)
        return String(cp.doFinal(Base64Utils.decode(plain, Base64.NO_WRAP)), Charsets.UTF_8)
    }

    @Throws(
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        InvalidKeyException::class,
        UnsupportedEncodingException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class
    )
    fun encrypt(plain: String): String {
        val cp =
            Cipher.getInstance("RSA/ECB/PKCS1PADDING", Security.getProvider("BC"))
        cp.init(Cipher.ENCRYPT_MODE, publicKey)
        // Kotlin's toByteArray defaults to UTF-8. PKCS#1 padding limits the input to the key's
        // modulus length minus 11 bytes, and the ciphertext comes out as Base64 with no line
        // breaks.
        return Base64Utils.encodeToString(cp.doFinal(plain.toByteArray()), Base64.NO_WRAP)
    }
}
