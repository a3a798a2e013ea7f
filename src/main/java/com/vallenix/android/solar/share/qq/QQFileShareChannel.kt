/*
 * Shares a file to QQ by URI, supported only when QQ is installed and can share files. share
 * starts the share through QQShareUtil, which returns a code, and stores the callback under that
 * code in QQFileShareCallbackManager, where QQFileShareRouterActivity looks it up by its request
 * code.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity
import android.content.Context

import com.vallenix.android.solar.shareInterface.AbsBaseChannel
import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IChannelShareCallback

class QQFileShareChannel : AbsBaseChannel<QQFileShareData>() {
    override fun checkSupportFailReason(context: Context): ChannelFailData? {
        return when {
            !QQShareUtil.isQQInstalled(context) -> ChannelFailData.NOT_INSTALL
            !QQShareUtil.isSupportShareFileToQQ(context) -> ChannelFailData.VERSION_NOT_COMPATIBLE
            else -> null
        }
    }

    override fun share(activity: Activity, shareData: QQFileShareData, shareCallback: IChannelShareCallback) {
        // If the returned code is null or blank, put drops the callback and no result is ever
        // delivered.
        val index = QQShareUtil.shareFileWithQQ(activity, shareData.fileContentUri)
        QQFileShareCallbackManager.put(index, shareCallback)
    }

}
