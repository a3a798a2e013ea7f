/*
 * Shares a mini program to QZone: share passes the activity to
 * QQShareRouterActivity.toQQShareRouterActivity, and inside the lambda it supplies, sends every
 * QZoneMiniProgramShareData field plus the callback to QQShareUtil.shareQZoneMiniProgram.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity

import com.vallenix.android.solar.shareInterface.IChannelShareCallback

class QZoneMiniProgramShareChannel : BaseQQShareChannel<QZoneMiniProgramShareData>() {
    override fun share(
        activity: Activity,
        shareData: QZoneMiniProgramShareData,
        shareCallback: IChannelShareCallback
    ) {
        QQShareRouterActivity.toQQShareRouterActivity(activity) {
            // The lambda's argument, not the outer activity, is what the QQ utility receives
            // first.
            QQShareUtil.shareQZoneMiniProgram(
                it,
                shareData.title,
                shareData.summary,
                shareData.webpageUrl,
                shareData.miniProgramPath,
                shareData.appid,
                shareData.imageAbsolutePath,
                shareData.miniprogramType,
                shareCallback
            )
        }
    }
}
