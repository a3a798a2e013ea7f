/*
 * Shares a file through QQShareUtil.shareFilesToMyPC, supported when QQ is installed and can share
 * files to PC. Like the file channel, the returned code keys the callback in
 * QQFileShareCallbackManager, so both channels use one map and rely on distinct codes.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity
import android.content.Context

import com.vallenix.android.solar.shareInterface.AbsBaseChannel
import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IChannelShareCallback

class QQPcFileShareChannel : AbsBaseChannel<QQPcFileShareData>() {
    override fun checkSupportFailReason(context: Context): ChannelFailData? {
        return when {
            !QQShareUtil.isQQInstalled(context) -> ChannelFailData.NOT_INSTALL
            !QQShareUtil.isSupportShareFileToPc(context) -> ChannelFailData.VERSION_NOT_COMPATIBLE
            else -> null
        }
    }

    override fun share(activity: Activity, shareData: QQPcFileShareData, shareCallback: IChannelShareCallback) {
        // A null or blank code leaves the callback unstored, so it never fires.
        val index = QQShareUtil.shareFilesToMyPC(activity, shareData.fileContentUri)
        QQFileShareCallbackManager.put(index, shareCallback)
    }
}
