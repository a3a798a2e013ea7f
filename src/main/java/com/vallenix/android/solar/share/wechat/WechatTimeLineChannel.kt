/*
 * Groups the WeChat timeline text and image channels under one decorator, which returns them as
 * its channel list.
 */
package com.vallenix.android.solar.share.wechat

import com.vallenix.android.solar.shareInterface.AbsShareChannelDecorator
import com.vallenix.android.solar.shareInterface.IShareChannel

class WechatTimeLineChannel : AbsShareChannelDecorator() {
    override fun channels(): List<IShareChannel> = listOf(
        WeChatTimeLineTextChannel(),
        WeChatTimeLineImageChannel()
    )
}
