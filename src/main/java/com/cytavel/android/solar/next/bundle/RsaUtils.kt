package com.cytavel.android.solar.next.bundle

import android.util.Base64
import com.vallenix.android.solar.log.L
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.KeySpec
import java.security.spec.X509EncodedKeySpec

object RsaUtils {
    val keyLazy =
        lazy {
            packagePublicKey
        }

    private val packagePublicKey =
        loadPublicKey(
            "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                ""
        )

    fun loadPublicKey(publicKeyString: String): PublicKey? {
        var kf: KeyFactory? = null
        try {
            kf = KeyFactory.getInstance("RSA")
        } catch (e: NoSuchAlgorithmException) {
            L.e("RNRsaUtils-init-error", e)
        }

        val keyBytes: ByteArray = Base64.decode(publicKeyString, Base64.DEFAULT)
        val keySpec: KeySpec = X509EncodedKeySpec(keyBytes)
        var public: PublicKey? = null
        try {
            public = kf?.generatePublic(keySpec)
        } catch (e: InvalidKeySpecException) {
            L.e("RNRsaUtils-init-error", e)
        }
        return public
    }
}
