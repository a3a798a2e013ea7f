/*
 * Base for QZone share channels whose support check is the same QQ install and QQ share-support
 * test, so QZone is unavailable exactly when QQ sharing is.
 */
package com.vallenix.android.solar.share.qq

import android.content.Context

import com.vallenix.android.solar.shareInterface.AbsBaseChannel
import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IShareData

abstract class BaseQZoneShareChannel<ShareData : IShareData> : AbsBaseChannel<ShareData>() {
    override fun checkSupportFailReason(context: Context): ChannelFailData? {
        return when {
            // NOT_INSTALL takes precedence over VERSION_NOT_COMPATIBLE.
            !QQShareUtil.isQQInstalled(context) -> ChannelFailData.NOT_INSTALL
            !QQShareUtil.isSupportShareToQQ(context) -> ChannelFailData.VERSION_NOT_COMPATIBLE
            else -> null
        }
    }
}
