/*
 * Groups the text, image and mini program QZone channels under one decorator, building a new list
 * on each channels() call.
 */
package com.vallenix.android.solar.share.qq

import com.vallenix.android.solar.shareInterface.AbsShareChannelDecorator
import com.vallenix.android.solar.shareInterface.IShareChannel

class QZoneShareChannel : AbsShareChannelDecorator() {

    override fun channels(): List<IShareChannel> {
        return listOf(
            QZoneTextShareChannel(),
            QZoneImageShareChannel(),
            QZoneMiniProgramShareChannel()
        )
    }
}
