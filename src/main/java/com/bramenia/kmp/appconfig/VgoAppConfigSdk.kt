package com.bramenia.kmp.appconfig

import kotlinx.serialization.json.Json

object VgoAppConfigSdk {
    /**
     * Lenient mode accepts unquoted keys and string values that strict JSON rejects.
     */
    val json = Json { isLenient = true }
}
