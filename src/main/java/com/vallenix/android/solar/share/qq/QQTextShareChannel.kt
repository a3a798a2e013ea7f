/*
 * Shares a QQTextShareData to a QQ friend. It goes through QQShareRouterActivity, whose activity
 * runs shareQQText with the data's fields.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity
import com.vallenix.android.solar.shareInterface.IChannelShareCallback

/**
 * 跳转 qq
 */
class QQTextShareChannel : BaseQQShareChannel<QQTextShareData>() {
    override fun share(activity: Activity, shareData: QQTextShareData, shareCallback: IChannelShareCallback) {
        // The lambda's argument is the router activity, not the caller's, so the SDK result is
        // delivered to the router.
        QQShareRouterActivity.toQQShareRouterActivity(activity) {
            QQShareUtil.shareQQText(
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
