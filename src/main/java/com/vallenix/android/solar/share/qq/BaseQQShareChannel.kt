/*
 * Base for QQ share channels that gives the reason a channel is unusable: NOT_INSTALL without QQ,
 * VERSION_NOT_COMPATIBLE when QQ cannot share, otherwise null. Subclasses add only share.
 */
package com.vallenix.android.solar.share.qq

import android.content.Context

import com.vallenix.android.solar.shareInterface.AbsBaseChannel
import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IShareData

abstract class BaseQQShareChannel<ShareData : IShareData> : AbsBaseChannel<ShareData>() {
    override fun checkSupportFailReason(context: Context): ChannelFailData? {
        return when {
            // The install check runs first, so a missing app is never reported as a version
            // problem.
            !QQShareUtil.isQQInstalled(context) -> ChannelFailData.NOT_INSTALL
            !QQShareUtil.isSupportShareToQQ(context) -> ChannelFailData.VERSION_NOT_COMPATIBLE
            else -> null
        }
    }
}
