package com.vallenix.android.solar.share.wechat

interface WeChatShareConfig {
    val appId: String

    /**
     * Drawable used as the thumbnail when a web share has none; null for none.
     */
    val thumbResId: Int?
}
