/*
 * Picks once, by host product id, the share channels offered in the odin list, and holds a size
 * limit.
 */
@file:JvmName("ShareChannelKt")

package com.cytavel.android.solar.next.webapp.share

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

/**
 * 40 × 1024 × 1024 = 41,943,040.
 */
const val contentLengthLimit = 40 * 1024 * 1024

/**
 * Built on first read without locking, then kept.
 */
val odinShareChannelList: List<ShareChannel> by lazy(LazyThreadSafetyMode.NONE) {
    createOdinShareChannelList()
}

internal fun createOdinShareChannelList(): List<ShareChannel> {
    return if (CoreDelegateHelper.appConfig.hostProductId == SOLAR_PRODUCT_ID) {
        listOf(
            ShareChannel.WeChatTimeLine,
            ShareChannel.WeChat,
            ShareChannel.QQ
        )
    } else {
        listOf(
            ShareChannel.WeChatTimeLine,
            ShareChannel.WeChat,
            ShareChannel.QQ
        )
    }
}
