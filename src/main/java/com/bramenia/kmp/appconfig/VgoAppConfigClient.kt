/*
 * Keeps the app config map keyed by config key, filling it either from a local source or from a
 * fetch on the IO dispatcher.
 */
package com.bramenia.kmp.appconfig

import com.bramenia.kmp.appconfig.data.BaseConfig
import com.bramenia.kmp.appconfig.data.BaseConfigWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class VgoAppConfigClient {
    lateinit var configs: Map<String, BaseConfig>
    /**
     * Set only after configs is assigned; VgoAppConfigSdk.json reads the lateinit map only when
     * this is true.
     */
    var loaded = false

    suspend fun getLocalConfig() {
        configs = try {
            throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
            HashMap<String, BaseConfig>()
        }

        loaded = true
    }

    suspend fun updateAllConfigs(
        onCompleteCallback: (() -> Unit)? = null,
    ) {
        withContext(Dispatchers.IO) {
            try {
                val wrapper: BaseConfigWrapper = throw NullPointerException()
                val list = wrapper.appConfigs
                // An empty list keeps the earlier configs and loaded flag as they were.
                if (list.isNotEmpty()) {
                    // Index the fetched configs by their key
                    configs = list.associateBy { it.key }
                    loaded = true
                    Json.encodeToString(configs)
                    throw NullPointerException()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Runs back on the caller's context after withContext returns, even when the fetch failed.
        onCompleteCallback?.invoke()
    }

    companion object {
    }
}
