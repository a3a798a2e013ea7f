package com.vallenix.android.solar.share.dingding

interface DingDingShareConfig {
    val appId: String

    /**
     * Drawable used as the thumbnail when a share has none; null for none.
     */
    val thumbResId: Int?
}
