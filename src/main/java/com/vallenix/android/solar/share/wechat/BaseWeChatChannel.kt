/*
 * Base for the WeChat share channels. Each subclass sends one kind of data through WechatShareUtil
 * and returns the request's transaction. The base then registers the caller's callback with
 * WXEntryActivity under that transaction. Before a share, support is checked through a newly
 * created WeChat API object. Subclasses set needTimeline so that the app's supported API level is
 * checked as well. Session channels cover text, image and file, while timeline channels cover text
 * and image.
 */
package com.vallenix.android.solar.share.wechat

import android.app.Activity
import android.content.Context
import com.tencent.mm.opensdk.constants.Build
import com.vallenix.android.solar.shareInterface.AbsBaseChannel
import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IChannelShareCallback
import com.vallenix.android.solar.shareInterface.IShareData

/**
 * Checks that WeChat is installed and, for the timeline, that it supports timeline posts. The
 * result of a share comes back through WXEntryActivity.onResp under the request's transaction.
 */
abstract class BaseWeChatChannel<ShareData : IShareData> : AbsBaseChannel<ShareData>() {

    /**
     * False by default. Only the timeline subclasses below set it to true.
     */
    protected open val needTimeline: Boolean = false

    override fun checkSupportFailReason(context: Context): ChannelFailData? {
        val api = WechatShareUtil.createWeChatApi(context)
        return when {
            !api.isWXAppInstalled -> ChannelFailData.NOT_INSTALL
            // Since when checks in order, a missing app is reported as NOT_INSTALL before the
            // version is compared. The version check applies only to timeline channels.
            needTimeline && api.wxAppSupportAPI < Build.TIMELINE_SUPPORTED_SDK_INT -> ChannelFailData.VERSION_NOT_COMPATIBLE
            else -> null
        }
    }

    final override fun share(activity: Activity, shareData: ShareData, shareCallback: IChannelShareCallback) {
        // The request goes out before its callback is registered. Whatever transaction send
        // returns, null included, is passed to addCallback as it is.
        val transaction = send(activity, shareData)
        WXEntryActivity.addCallback(transaction, shareCallback)
    }

    /**
     * Sends the request to WeChat and returns its transaction id.
     */
    abstract fun send(activity: Activity, shareData: ShareData): String?
}

/**
 * Sends a web page with url, picture, title and description to a WeChat session.
 */
class WeChatTextChannel : BaseWeChatChannel<WeChatTextShareData>() {
    override fun send(activity: Activity, shareData: WeChatTextShareData): String? =
        WechatShareUtil.shareWithWeChatSession(activity, shareData.url, shareData.picture, shareData.title, shareData.description)
}

class WeChatImageChannel : BaseWeChatChannel<WeChatImageShareData>() {
    override fun send(activity: Activity, shareData: WeChatImageShareData): String? =
        WechatShareUtil.shareImageWithWechatSession(activity, shareData.imageFile)
}

/**
 * Passes fileLengthLimit on to WechatShareUtil.shareFile along with the file and its name.
 */
class WeChatFileChannel : BaseWeChatChannel<WeChatFileShareData>() {
    override fun send(activity: Activity, shareData: WeChatFileShareData): String? =
        WechatShareUtil.shareFile(activity, shareData.fileName, shareData.file, shareData.fileLengthLimit)
}

class WeChatTimeLineTextChannel : BaseWeChatChannel<WeChatTimeLineTextShareData>() {
    override val needTimeline: Boolean = true

    override fun send(activity: Activity, shareData: WeChatTimeLineTextShareData): String? =
        WechatShareUtil.shareWithWeChatTimeline(activity, shareData.url, shareData.picture, shareData.title, shareData.description)
}

/**
 * Like WeChatImageChannel but posts to the timeline, so the API level check also applies.
 */
class WeChatTimeLineImageChannel : BaseWeChatChannel<WeChatTimeLineImageShareData>() {
    override val needTimeline: Boolean = true

    override fun send(activity: Activity, shareData: WeChatTimeLineImageShareData): String? =
        WechatShareUtil.shareImageWithWeChatTimeline(activity, shareData.imageFile)
}
