/*
 * Writes the vgo_setCacheData payload into the shared VgoCommandCacheObject.cache map. A non-null
 * value is stored under its key, while a null value removes the key and sends no callback. With a
 * positive expireSecond, an IO coroutine later removes the entry and reports the removed value, or
 * an empty string if the entry was replaced. Otherwise the callback gets an empty string at once.
 */
package com.cytavel.android.vgo.webview.commands

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VgoSetCacheDataCommand: IVgoWebAppCommand<VgoSetCacheDataBean, String> {
    override fun name(): String = "vgo_setCacheData"

    override fun execute(data: VgoSetCacheDataBean?, callback: IVgoWebCommandCallback<String>) {
        val params = data ?: return
        if (params.value != null) {
            val key = params.key
            val value = params.value
            if (value != null) {
                VgoCommandCacheObject.cache[key] = value
            } else {
                VgoCommandCacheObject.cache.remove(key)
            }

            val expireSecond = params.expireSecond
            if (expireSecond != null && expireSecond > 0) {
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    // expireSecond 2 sleeps 2000 ms on an IO thread, then removes the key only if it
                    // still holds the value set by this call.
                    Thread.sleep(expireSecond * 1000L)
                    // The === check compares references, so a later call that stores an equal but
                    // distinct string keeps its entry.
                    val cacheValue = if (VgoCommandCacheObject.cache[key] === value) {
                        VgoCommandCacheObject.cache.remove(key)
                    } else {
                        null
                    }
                    callback.onSuccess(cacheValue ?: "")
                }
            } else {
                callback.onSuccess("")
            }

        } else {
            VgoCommandCacheObject.cache.remove(params.key)
        }
    }
}
