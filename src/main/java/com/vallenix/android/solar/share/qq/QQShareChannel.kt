/*
 * Groups the five QQ sub-channels (text, image, mini program, PC file and file) under one
 * decorator channel.
 */
package com.vallenix.android.solar.share.qq

import com.vallenix.android.solar.shareInterface.AbsShareChannelDecorator
import com.vallenix.android.solar.shareInterface.IShareChannel

class QQShareChannel : AbsShareChannelDecorator() {
    /**
     * Each call builds a new list of new channel instances.
     */
    override fun channels(): List<IShareChannel> {
        return listOf(
            QQTextShareChannel(),
            QQImageShareChannel(),
            QQMiniProgramShareChannel(),
            QQPcFileShareChannel(),
            QQFileShareChannel()
        )
    }

}
