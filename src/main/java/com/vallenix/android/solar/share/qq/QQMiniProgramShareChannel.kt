/*
 * Shares a QQ mini program card: inside QQShareRouterActivity it passes every field of
 * QQMiniProgramShareData, plus the callback, to QQShareUtil.shareQQMiniProgram. Support checks
 * come from BaseQQShareChannel.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity

import com.vallenix.android.solar.shareInterface.IChannelShareCallback

class QQMiniProgramShareChannel : BaseQQShareChannel<QQMiniProgramShareData>() {
    override fun share(activity: Activity, shareData: QQMiniProgramShareData, shareCallback: IChannelShareCallback) {
        QQShareRouterActivity.toQQShareRouterActivity(activity) {
            QQShareUtil.shareQQMiniProgram(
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
