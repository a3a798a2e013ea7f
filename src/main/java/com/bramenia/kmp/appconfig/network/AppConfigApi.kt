/*
 * Decodes an app configuration response into a BaseConfigWrapper, using the Json instance shared
 * through VgoAppConfigSdk.
 */
package com.bramenia.kmp.appconfig.network

import com.bramenia.kmp.appconfig.AndroidPlatform
import com.bramenia.kmp.appconfig.VgoAppConfigSdk
import com.bramenia.kmp.appconfig.data.BaseConfigWrapper

class AppConfigApi {
    /**
     * The annotation lets Java callers see this suspend function as throwing a checked Exception.
     */
    @Throws(Exception::class)
    suspend fun getAppConfigs(): BaseConfigWrapper {
        AndroidPlatform()
        val response: String? = throw NullPointerException()
        // A missing response body is decoded as an empty string
        return VgoAppConfigSdk.json.decodeFromString(BaseConfigWrapper.serializer(), response ?: "")
    }
}
