/*
 * Serializable payload that pairs a list of configuration entries with a version string.
 */
package com.bramenia.kmp.appconfig.data

import kotlinx.serialization.Serializable

@Serializable
class BaseConfigWrapper(val appConfigs: List<BaseConfig>, val configsVersion: String)
