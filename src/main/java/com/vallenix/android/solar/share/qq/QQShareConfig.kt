package com.vallenix.android.solar.share.qq

interface QQShareConfig {
    val appId: String
    val appName: String

    /**
     * Raw resource of the logo used when a share has no thumbnail; null for none.
     */
    val thumbRawResId: Int?
}
