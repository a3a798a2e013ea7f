/*
 * Static facade over the internal client that does nothing while client is null. Reads go straight
 * to the client's expiring prefs, while listener registration and updates each launch on a new
 * main-dispatcher scope. A full update stores its job on the client and cancels any earlier one.
 * Key updates launch without tracking a job, so several of them can run at once.
 */
package com.bramenia.kmp.orion

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object VgoOrionSdk {
    internal var client: VgoOrionClient? = null
    internal var errorHandler: ((String) -> String?)? = null

    fun addOnOrionUpdateListener(listener: OnOrionUpdateListener) {
        VgoOrionSdk.client?.let {
            MainScope().launch {
                it.addOnOrionUpdateListener(listener)
            }
        }
    }

    /**
     * 从Orion的本地存储中，取某个key
     */
    fun getString(key: String): String? =
        VgoOrionSdk.client?.prefs?.getStringIfNotExpired(
            key,
            null,
        )

    /**
     * 更新Orion，会取消前一个
     */
    fun updateOrion(
        onSuccess: () -> Unit = {},
        onFailed: (Throwable) -> Unit = {},
    ) {
        VgoOrionSdk.client?.let {
            it.job?.cancel()
            it.job =
                MainScope().launch(start = CoroutineStart.ATOMIC) {
                    it.updateOrion(
                        onSuccess = onSuccess,
                        onFailed = onFailed,
                        refresh = false,
                    )
                }
        }
    }

    fun updateOrionKeys(
        keys: Array<String>,
        onSuccess: () -> Unit = {},
        onFailed: (Throwable) -> Unit = {},
    ) {
        VgoOrionSdk.client?.let { orionRepository ->
            MainScope().launch {
                orionRepository.updateOrionKeys(
                    keys = keys,
                    refresh = false,
                    onSuccess = onSuccess,
                    onFailed = onFailed,
                )
            }
        }
    }
}
