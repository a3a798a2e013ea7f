/*
 * Builds the local config map for a client; any exception is printed and yields an empty HashMap
 * instead of propagating.
 */
package com.bramenia.kmp.appconfig

import com.bramenia.kmp.appconfig.data.BaseConfig

private class LocalConfigInitializer(private val client: VgoAppConfigClient) : () -> Map<String, BaseConfig> {
    override fun invoke(): Map<String, BaseConfig> {
        return try {
            throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
            HashMap<String, BaseConfig>()
        }
    }
}
