/*
 * Passes every Settings.Secure name straight through except ANDROID_ID, which is empty before
 * consent and afterwards read through three tiers. The tiers are an encrypted file, then a
 * preferences entry, then the system value. Any tier that yields a value refills the file for the
 * next call. The read is serialised by @Synchronized within the process and by an exclusive file
 * lock across processes.
 */
package com.cytavel.android.odin.privacy.track.hook

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.cytavel.android.odin.privacy.track.PrivacyInfoMaskHelper
import com.cytavel.android.odin.privacy.track.PrivacyTrackContext
import com.cytavel.android.odin.privacy.track.SolarPrivacyStateManager
import java.io.File
import java.io.RandomAccessFile

object SettingsValueHandler {

    @JvmStatic
    @Synchronized
    @SuppressLint("HardwareIds")
    fun getSecureString(resolver: ContentResolver, name: String): String? {
        if (name != Settings.Secure.ANDROID_ID) {
            return Settings.Secure.getString(resolver, name)
        }

        if (!SolarPrivacyStateManager.isPrivacyAgreed) {
            return ""
        }
        return readAndroidId(resolver)
    }

    // Reads the ANDROID_ID from the encrypted file cache, then the preferences, then the system,
    // holding a file lock so that concurrent processes see one consistent value.
    private fun readAndroidId(resolver: ContentResolver?): String? {
        // Without a context there is nowhere to keep the caches, so an empty string is returned
        // and the system is not asked.
        val context = PrivacyTrackContext.get() ?: return ""
        val lockFile = File(context.filesDir, "solar_privacy_android_id.lock")
        val encryptedFile = File(context.filesDir, "solar_privacy_android_id.cache")
        // lock() blocks until the lock is free; both use blocks release the lock and close the
        // file on the early returns below as well.
        RandomAccessFile(lockFile, "rw").use { raf ->
            raf.channel.lock().use {
                // A missing file, a decrypt that throws, or a null result all fall through to the
                // preferences tier.
                encryptedFile
                    .takeIf { it.isFile }
                    ?.let { runCatching { PrivacyInfoMaskHelper.decrypt(it.readText()) }.getOrNull() }
                    ?.let { return it }

                val prefs = context.getSharedPreferences("solar_privacy_settings", Context.MODE_PRIVATE)
                val cached = prefs.getString("cached_android_id", null)?.takeIf { it.isNotEmpty() }
                if (cached != null) {
                    // A value with the v1$ prefix is decrypted; any other value is taken as plain
                    // text, re-encrypted into preferences and returned as it is.
                    val plain = if (cached.startsWith("v1$")) {
                        PrivacyInfoMaskHelper.decrypt(cached)
                    } else {
                        cacheAndroidId(prefs, cached)
                        cached
                    }
                    // If decrypt gives null, control falls to the system read, which overwrites
                    // the preferences entry when it gets a value.
                    if (plain != null) {
                        val encrypted = PrivacyInfoMaskHelper.encrypt(plain)
                        if (encrypted.isNotEmpty() && encrypted.startsWith("v1$")) {
                            encryptedFile.writeText(encrypted)
                        }
                        return plain
                    }
                }

                val androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)
                if (!androidId.isNullOrEmpty()) {
                    cacheAndroidId(prefs, androidId)
                    val encrypted = PrivacyInfoMaskHelper.encrypt(androidId)
                    if (encrypted.isNotEmpty() && encrypted.startsWith("v1$")) {
                        encryptedFile.writeText(encrypted)
                    }
                }
                // A null or empty system value is returned to the caller but is not cached
                // anywhere.
                return androidId
            }
        }
    }

    private fun cacheAndroidId(prefs: SharedPreferences, androidId: String) {
        val encrypted = PrivacyInfoMaskHelper.encrypt(androidId)
        if (encrypted.isNotEmpty() && encrypted.startsWith("v1$")) {
            prefs.edit().putString("cached_android_id", encrypted).apply()
        }
    }
}
