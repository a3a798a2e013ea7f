package com.vallenix.android.firework

/**
 * Value type for one splash image: an integer size with optional url and md5.
 */
data class SplashImage(val size: Int, val url: String? = null, val md5: String? = null) : KeepData
