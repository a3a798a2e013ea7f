/*
 * Encrypts strings with RSA and PKCS#1 padding under a public key embedded as Base64 text,
 * returning Base64 ciphertext, and runs the same cipher in decrypt mode on Base64 input. The key
 * is parsed once when the object is first initialized. Both methods request the "BC" provider and
 * create a new Cipher on each call.
 */
package com.bramenia.android.vgo.basewebapi.util

import com.zensazo.android.common.util.Base64Utils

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

    /**
     * Base64 of an X.509-encoded public key, parsed by publicKey below.
     */
    private const val PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSovT1rrwzrGoMCFb6z8e+5lzVdAD5o8krGIwdfxrVE2OnMijUZdkQk7etPJvZ2JOVXghthAGUUJkDUE8n2ZMNFKPjMrQJI49ewVzqWOKOvgU6Iu60Sn0xpeietP1wWXBkszdV1WfNBJUo2hhPDnIPMGzzdfLW5rMu+tczeUriJQIDAQAB"

    /**
     * Is null when the platform lacks an RSA KeyFactory or the key text does not parse; that null
     * is then passed on to cipher.init.
     */
    private val publicKey: PublicKey? = run {
        val keyFactory: KeyFactory? = try {
            KeyFactory.getInstance("RSA")
        } catch (e: NoSuchAlgorithmException) {
            null
        }
        val keyGen = Base64Utils.decode(PUBLIC_KEY, 2)
        val keySpec = X509EncodedKeySpec(keyGen)
        try {
            keyFactory?.generatePublic(keySpec)
        } catch (e: InvalidKeySpecException) {
            null
        }
    }

    /**
     * RSA encryption based on the public key
     *
     * @param plain Plain string
     * @return Ciphertext
     */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class, InvalidKeyException::class, UnsupportedEncodingException::class, IllegalBlockSizeException::class, BadPaddingException::class)
    fun encrypt(plain: String): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING", Security.getProvider("BC"))
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // The text is encoded as UTF-8 and goes through a single doFinal, so it must fit in one
        // RSA block, which is the key size minus the PKCS#1 padding overhead.
        val result = cipher.doFinal(plain.toByteArray())
        return Base64Utils.encodeToString(result, 2)
    }

    /**
     * RSA decrypt based on the public key
     *
     * @param plain Encrypted string
     * @return Decrypted string
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class, InvalidKeyException::class, UnsupportedEncodingException::class, IllegalBlockSizeException::class, BadPaddingException::class)
    fun decrypt(plain: String?): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING", Security.getProvider("BC"))
        cipher.init(Cipher.DECRYPT_MODE, publicKey)
        // Decodes the Base64 input, runs one doFinal, and reads the bytes back as UTF-8.
        return String(cipher.doFinal(Base64Utils.decode(plain, 2)))
    }
}
