package com.cytavel.android.odin.localbackend

import java.util.concurrent.ConcurrentHashMap

/**
 * Sign-in rules of the local stand-in, the ones a server keeps without reading the RSA-encrypted phone, code
 * or password: a code login needs a code sent to this device (cookie) within [CODE_LIFETIME_MS], used once,
 * else 215 (code expired); a password login needs an account registered from this device, else 220 (wrong
 * user name or password). Status codes as the app's login error tables read them.
 */
internal object AccountBackend {

    private const val CODE_LIFETIME_MS = 5 * 60 * 1000L

    /** device id -> when the last code was sent to it. */
    private val codesSent = ConcurrentHashMap<String, Long>()

    fun sendCode(r: LocalBackend.Request): LocalBackend.Reply {
        if (r.param("phone").isNullOrBlank()) return LocalBackend.Reply(400, mapOf("message" to "phone is required"))
        val known = r.cookies[LocalBackend.DEVICE_COOKIE]?.takeIf { it.isNotBlank() }
        val device = known ?: LocalBackend.ids.incrementAndGet().toString()
        codesSent[device] = System.currentTimeMillis()
        val cookies = if (known == null) listOf("${LocalBackend.DEVICE_COOKIE}=$device; Path=/") else emptyList()
        return LocalBackend.Reply(200, cookies = cookies)
    }

    fun loginByCode(r: LocalBackend.Request): LocalBackend.Reply {
        val sent = r.cookies[LocalBackend.DEVICE_COOKIE]?.let { codesSent.remove(it) }
        if (sent == null || System.currentTimeMillis() - sent > CODE_LIFETIME_MS) {
            return LocalBackend.Reply(215, mapOf("message" to "verification code expired"))
        }
        return LocalBackend.login(r, "verification", listOf("phone", "verificationCode"), false)
    }

    fun loginByPassword(r: LocalBackend.Request): LocalBackend.Reply {
        val device = r.cookies[LocalBackend.DEVICE_COOKIE]
        if (device == null || !LocalBackend.accountOfDevice.containsKey(device)) {
            return LocalBackend.Reply(220, mapOf("message" to "wrong user name or password"))
        }
        return LocalBackend.login(r, "password", listOf("phone", "password"), true)
    }
}
