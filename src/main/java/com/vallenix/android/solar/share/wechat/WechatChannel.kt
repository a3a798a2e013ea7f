package com.vallenix.android.solar.share.wechat

import com.vallenix.android.solar.shareInterface.AbsShareChannelDecorator
import com.vallenix.android.solar.shareInterface.IShareChannel

/**
 * Groups the chat text, image and file channels under one channel.
 */
class WechatChannel : AbsShareChannelDecorator() {
    override fun channels(): List<IShareChannel> = listOf(
        WeChatTextChannel(),
        WeChatImageChannel(),
        WeChatFileChannel()
    )
}
