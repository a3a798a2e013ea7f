package com.vallenix.android.firework

/**
 * Value type pairing an integer duration with its list of splash images.
 */
data class SplashData(val duration: Int, val images: List<SplashImage>) : KeepData
