/*
 * Shares text with a link to QZone by opening QQShareRouterActivity and, in its lambda, calling
 * QQShareUtil.shareQZoneText with the title, summary, target URL, optional thumbnail and callback.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity

import com.vallenix.android.solar.shareInterface.IChannelShareCallback

class QZoneTextShareChannel : BaseQZoneShareChannel<QZoneTextShareData>() {
    override fun share(
        activity: Activity, shareData: QZoneTextShareData,
        shareCallback: IChannelShareCallback
    ) {
        QQShareRouterActivity.toQQShareRouterActivity(activity) {
            QQShareUtil.shareQZoneText(
                it,
                shareData.title,
                shareData.summary,
                shareData.targetUrl,
                shareData.thumbUrl,
                shareCallback
            )
        }
    }
}
