/*
 * Shares a local image to QZone. The router activity, once created, passes itself to
 * shareQZoneLocalImage along with the data's path and the callback.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity
import com.vallenix.android.solar.shareInterface.IChannelShareCallback

/**
 * 跳转 qq
 */
class QZoneImageShareChannel : BaseQZoneShareChannel<QZoneImageShareData>() {
    override fun share(activity: Activity, shareData: QZoneImageShareData, shareCallback: IChannelShareCallback) {
        QQShareRouterActivity.toQQShareRouterActivity(activity) {
            QQShareUtil.shareQZoneLocalImage(it, shareData.imageAbsolutePath, shareCallback)
        }
    }
}
