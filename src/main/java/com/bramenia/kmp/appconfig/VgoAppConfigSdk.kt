package com.bramenia.kmp.appconfig

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

object VgoAppConfigSdk {
    /**
     * Lenient mode accepts unquoted keys and string values that strict JSON rejects.
     */
    val json = Json { isLenient = true }

    private val client = VgoAppConfigClient()

    /**
     * Fetches the configs again; [onComplete] runs on the main thread whether or not that worked.
     */
    fun sync(onComplete: () -> Unit) {
        MainScope().launch {
            client.updateAllConfigs(onComplete)
        }
    }

    /**
     * The config value stored under [key], or [default] when none is loaded.
     */
    fun json(key: String, default: String): String =
        if (client.loaded) client.configs[key]?.value ?: default else default
}
