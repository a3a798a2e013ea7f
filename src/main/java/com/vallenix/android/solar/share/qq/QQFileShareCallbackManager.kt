/*
 * Keeps pending file-share callbacks keyed by a code string until a result arrives.
 */
package com.vallenix.android.solar.share.qq

import com.vallenix.android.solar.shareInterface.IChannelShareCallback

import java.util.HashMap

object QQFileShareCallbackManager {
    private val map = HashMap<String, IChannelShareCallback>()
    fun getCallback(code: String?): IChannelShareCallback? {
        if (code.isNullOrBlank()) {
            return null
        }
        // Removing on lookup returns each callback at most once.
        return map.remove(code)
    }

    fun put(code: String?, callback: IChannelShareCallback) {
        // Null or blank codes are not stored, and a repeated code replaces the earlier callback.
        if (code.isNullOrBlank()) {
            return
        }
        map[code] = callback
    }
}
