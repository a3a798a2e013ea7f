/*
 * Shares a local image to QQ by opening QQShareRouterActivity and, from its callback, passing the
 * image path and the caller's callback to QQShareUtil.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity

import com.vallenix.android.solar.shareInterface.IChannelShareCallback

class QQImageShareChannel : BaseQQShareChannel<QQImageShareData>() {
    override fun share(activity: Activity, shareData: QQImageShareData, shareCallback: IChannelShareCallback) {
        QQShareRouterActivity.toQQShareRouterActivity(activity) {
            QQShareUtil.shareQQLocalImage(it, shareData.imageAbsolutePath, shareCallback)
        }
    }
}
