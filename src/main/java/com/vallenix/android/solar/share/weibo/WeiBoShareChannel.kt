/*
 * Groups the Weibo text and image channels under one decorator, which returns them as its channel
 * list.
 */
package com.vallenix.android.solar.share.weibo

import com.vallenix.android.solar.shareInterface.AbsShareChannelDecorator
import com.vallenix.android.solar.shareInterface.IShareChannel

class WeiBoShareChannel : AbsShareChannelDecorator(){
    override fun channels(): List<IShareChannel> = listOf(
        WeiBoTextChannel(),
        WeiBoImageChannel()
    )
}
