/*
 * Maps each share target to the IShareChannel that performs the share, a display app name and a
 * frogChannel code. Callers find a constant by its enum name with getChannelByChannelName, wrap it
 * for the share library through channelData, and ask the companion for the icon and label to show.
 * Each channel instance is built once, when the enum class is initialized, and every use of that
 * constant shares it.
 */
package com.cytavel.android.solar.next.webapp.share

import com.vallenix.android.solar.share.ChannelData
import com.vallenix.android.solar.share.dingding.DingDingShareChannel
import com.vallenix.android.solar.share.qq.QQPcFileShareChannel
import com.vallenix.android.solar.share.qq.QQShareChannel
import com.vallenix.android.solar.share.qq.QZoneShareChannel
import com.vallenix.android.solar.share.wechat.WechatChannel
import com.vallenix.android.solar.share.wechat.WechatTimeLineChannel
import com.vallenix.android.solar.share.weibo.WeiBoShareChannel
import com.vallenix.android.solar.shareInterface.IShareChannel
import com.cytavel.android.solar.next.webapp.R
import com.cytavel.android.solar.next.webapp.share.channel.EmailChannel
import com.cytavel.android.solar.next.webapp.share.channel.PrinterChannel

/**
 * appName groups constants by host app, so QQ, QZone and QQpc all carry "QQ"; frogChannel is
 * either a digit string or a shareTo-prefixed name.
 */
enum class ShareChannel(val channel: IShareChannel, val appName: String,
                        val frogChannel: String) {

    /**
     * QQ的分享
     */
    QQ(appName = "QQ", channel = QQShareChannel(), frogChannel = "4"),


    /**
     * qq空间
     */
    QZone(appName = "QQ", channel = QZoneShareChannel(), frogChannel = "5"),


    /**
     * qq pc 文件
     */
    QQpc(appName = "QQ", channel = QQPcFileShareChannel(), frogChannel = "shareToQQpc"),


    /**
     * 微信
     */
    WeChat(appName = "微信", channel = WechatChannel(), frogChannel = "1"),


    /**
     * 朋友圈
     */
    WeChatTimeLine(appName = "微信", channel = WechatTimeLineChannel(), frogChannel = "2"),


    /**
     * 微博
     */
    WeiBo(appName = "微博", channel = WeiBoShareChannel(), frogChannel = "6"),


    /**
     * 钉钉
     */
    DingDing(appName = "钉钉", channel = DingDingShareChannel(), frogChannel = "7"),


    /**
     * 打印机
     */
    Printer(appName = "打印", channel = PrinterChannel(), frogChannel = "shareToPrinter"),

    /**
     * 邮箱
     */
    Email(appName = "邮箱", channel = EmailChannel(), frogChannel = "shareToEmail");


    /**
     * Built anew on each read, it pairs the channel with the enum name (e.g. "WeChatTimeLine"),
     * not appName, so the string resolves back through getChannelByChannelName.
     */
    val channelData: ChannelData
        get() {
            return ChannelData(channel, name)
        }

    companion object {
        fun getChannelByChannelName(channelName: String): ShareChannel? {
            // Exact, case-sensitive match on the enum name; "wechat" or an unknown name yields
            // null.
            return values().firstOrNull { it.name == channelName }
        }

        fun getIconResId(channel: ShareChannel): Int {
            // QZone and QQpc fall to else and get -1, not a drawable id, so callers must check
            // before using it.
            return when (channel) {
                QQ -> R.drawable.solar_next_webapp_share_qq
                WeChat -> R.drawable.solar_next_webapp_share_wechat
                WeChatTimeLine -> R.drawable.solar_next_webapp_share_friends
                WeiBo -> R.drawable.solar_next_webapp_share_weibo
                DingDing -> R.drawable.solar_next_webapp_share_dingding
                Printer -> R.drawable.solar_next_webapp_share_printer
                Email -> R.drawable.solar_next_webapp_share_email
                else -> -1
            }
        }

        fun getChannelText(channel: ShareChannel): String {
            // WeChatTimeLine gets "朋友圈" although its appName is "微信"; QZone and QQpc get an empty
            // string.
            return when (channel) {
                QQ -> "QQ"
                WeChat -> "微信"
                WeChatTimeLine -> "朋友圈"
                WeiBo -> "微博"
                DingDing -> "钉钉"
                Printer -> "打印"
                Email -> "邮箱"
                else -> ""
            }
        }
    }
}
