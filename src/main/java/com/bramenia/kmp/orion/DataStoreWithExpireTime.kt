/*
 * Wraps a VgoKmpStore so that each value written through putWithExpireTime carries a deadline,
 * stored as epoch milliseconds under the key plus EXPIRE_TIME_SUFFIX. Reads go through
 * getStringIfNotExpired, which treats a missing, unparsable or past deadline as absent;
 * hasValidKeys and log both build on it. The log is a single growing string under ORION_LOG_KEY
 * that is rewritten, with a fresh deadline, on each entry.
 */
package com.bramenia.kmp.orion

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DataStoreWithExpireTime(
    val store: VgoKmpStore,
    private val logEnabled: Boolean,
    private val expireMillis: Long,
) {
    fun log(log: String) {
        if (logEnabled) {
            val logStore =
                getStringIfNotExpired(
                    ORION_LOG_KEY,
                    "",
                ).orEmpty()
            val formatter = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINESE)
            val now = formatter.format(Date(System.currentTimeMillis()))
            val currentLog = "$now :: $log"
            // Once the log's deadline has passed, the old text reads as empty and the log starts
            // over; each write pushes the deadline out by expireMillis again.
            putWithExpireTime(ORION_LOG_KEY, logStore + currentLog)
        }
    }

    fun getStringIfNotExpired(
        key: String,
        defaultValue: String?,
    ): String? {
        val expireTime =
            runCatching {
                store.getString(
                    "$key$EXPIRE_TIME_SUFFIX",
                    null,
                )?.toLongOrNull()
            }.getOrNull()
        // A deadline equal to the current millisecond already counts as expired, and expired
        // values are only hidden, not removed.
        return if (expireTime == null || expireTime <= System.currentTimeMillis()) {
            null
        } else {
            store.getString(key, defaultValue)
        }
    }

    fun hasValidKeys(keyList: Array<String>): Boolean {
        // With an empty list, returns true if any ordinary key (neither the log nor a deadline
        // key) is still live; otherwise every listed key must be live.
        return if (keyList.isEmpty()) {
            store.allKeys()
                .filterNot { key -> key == ORION_LOG_KEY }
                .filterNot { key -> key.contains(EXPIRE_TIME_SUFFIX) }
                .let { keys ->
                    keys.any {
                        getStringIfNotExpired(it, null) != null
                    }
                }
        } else {
            keyList.all { key ->
                getStringIfNotExpired(key, null) != null
            }
        }
    }

    fun putWithExpireTime(
        key: String,
        value: String,
    ) {
        store.putString(key, value)
        // The expiry timestamp is stored next to the value under the suffixed key
        store.putString("$key$EXPIRE_TIME_SUFFIX", (System.currentTimeMillis() + expireMillis).toString())
    }

    companion object {
        const val ORION_LOG_KEY = "orion_log_key"
        const val EXPIRE_TIME_SUFFIX = "@expireTimeSuffix"
    }
}
