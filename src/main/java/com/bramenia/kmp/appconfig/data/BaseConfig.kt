/*
 * Holds one serializable configuration entry as a string key paired with a string value.
 */
package com.bramenia.kmp.appconfig.data

import kotlinx.serialization.Serializable

@Serializable
class BaseConfig(val key: String, val value: String)
