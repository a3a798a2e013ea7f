package com.vallenix.android.solar.share.dingding

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import com.vallenix.android.solar.shareInterface.AbsBaseChannel
import com.vallenix.android.solar.shareInterface.AbsShareChannelDecorator
import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IChannelShareCallback
import com.vallenix.android.solar.shareInterface.IShareChannel
import com.vallenix.android.solar.shareInterface.IShareData
import com.vallenix.android.solar.shareInterface.ShareFailData

/**
 * Groups the DingDing text and image channels under one channel.
 */
class DingDingShareChannel : AbsShareChannelDecorator() {
    override fun channels(): List<IShareChannel> = listOf(
        DingDingTextChannel(),
        DingDingImageChannel()
    )
}

/**
 * Only installation is checked. The system share intent gives no result back, so after the hand
 * off neither success nor cancel is reported; a failed hand off is reported as a failure.
 */
abstract class BaseDingDingChannel<ShareData : IShareData> : AbsBaseChannel<ShareData>() {
    override fun checkSupportFailReason(context: Context): ChannelFailData? =
        if (DingDingShareUtil.isInstalled(context)) null else ChannelFailData.NOT_INSTALL

    final override fun share(activity: Activity, shareData: ShareData, shareCallback: IChannelShareCallback) {
        try {
            send(activity, shareData)
        } catch (e: ActivityNotFoundException) {
            shareCallback.onFail(ChannelFailData.NOT_INSTALL)
        } catch (e: Exception) {
            shareCallback.onFail(ShareFailData(e))
        }
    }

    abstract fun send(activity: Activity, shareData: ShareData)
}

class DingDingTextChannel : BaseDingDingChannel<DingDingTextShareData>() {
    override fun send(activity: Activity, shareData: DingDingTextShareData) {
        DingDingShareUtil.shareText(activity, shareData.title, shareData.description, shareData.url)
    }
}

class DingDingImageChannel : BaseDingDingChannel<DingDingImageShareData>() {
    override fun send(activity: Activity, shareData: DingDingImageShareData) {
        DingDingShareUtil.shareImage(activity, shareData.imageFile, shareData.title)
    }
}
