/*
 * Lists the share targets, each pairing one IShareChannel instance with an app name and a
 * frogChannel code, and maps channels to names, labels and icons. Each constant builds its channel
 * object once when the enum loads, so every use of a constant shares that instance. The companion
 * looks an entry up by name and gives each entry a label and a drawable, with fallbacks for
 * entries it does not list.
 */
package com.cytavel.android.odin.webapp.share

import com.vallenix.android.solar.share.ChannelData
import com.vallenix.android.solar.share.dingding.DingDingShareChannel
import com.vallenix.android.solar.share.qq.QQPcFileShareChannel
import com.vallenix.android.solar.share.qq.QQShareChannel
import com.vallenix.android.solar.share.qq.QZoneShareChannel
import com.vallenix.android.solar.share.wechat.WechatChannel
import com.vallenix.android.solar.share.wechat.WechatTimeLineChannel
import com.vallenix.android.solar.share.weibo.WeiBoShareChannel
import com.vallenix.android.solar.shareInterface.IShareChannel
import com.cytavel.android.odin.network.R
import com.cytavel.android.odin.webapp.share.channel.EmailChannel
import com.cytavel.android.odin.webapp.share.channel.PrinterChannel

/**
 * appName groups QQ, QZone and QQpc under "QQ". frogChannel is a digit string for most entries,
 * but a word for QQpc, Printer and Email.
 */
enum class ShareChannel(val channel: IShareChannel, val appName: String, val frogChannel: String) {
    QQ(QQShareChannel(), "QQ", "4"),
    QZone(QZoneShareChannel(), "QQ", "5"),
    QQpc(QQPcFileShareChannel(), "QQ", "shareToQQpc"),

    WeChat(WechatChannel(), "微信", "1"),
    WeChatTimeLine(WechatTimeLineChannel(), "微信", "2"),

    WeiBo(WeiBoShareChannel(), "微博", "6"),
    DingDing(DingDingShareChannel(), "钉钉", "7"),

    Printer(PrinterChannel(), "打印", "shareToPrinter"),
    Email(EmailChannel(), "邮箱", "shareToEmail"),
    ;

    /**
     * Builds a new ChannelData on each access, keyed by the enum name, e.g. "WeChat", not by
     * appName.
     */
    val channelData: ChannelData
        get() {
            return ChannelData(channel, this.name)
        }

    companion object {
        /**
         * Exact, case-sensitive match on the enum name; "wechat" finds nothing and gives null
         * rather than throwing.
         */
        fun getChannelByChannelName(channelName: String): ShareChannel? {
            values().forEach {
                if (it.name == channelName) {
                    return it
                }
            }
            return null
        }

        /**
         * QZone and QQpc fall through to "". WeChatTimeLine shows "朋友圈" here though its appName is
         * "微信".
         */
        fun getChannelText(channel: ShareChannel): String {
            return when (channel) {
                QQ -> "QQ"
                WeChat -> "微信"
                WeChatTimeLine -> "朋友圈"
                WeiBo -> "微博"
                DingDing -> "钉钉"
                Email -> "邮箱"
                Printer -> "打印"
                else -> ""
            }
        }

        /**
         * Returns -1 for QZone and QQpc, which are not valid drawable ids, so callers must check
         * before loading the result.
         */
        fun getIconResId(channel: ShareChannel): Int {
            return when (channel) {
                QQ -> R.drawable.odin_webapp_share_qq
                WeChat -> R.drawable.odin_webapp_share_wechat
                WeChatTimeLine -> R.drawable.odin_webapp_share_friends
                WeiBo -> R.drawable.odin_webapp_share_weibo
                DingDing -> R.drawable.odin_webapp_share_dingding
                Email -> R.drawable.odin_webapp_share_email
                Printer -> R.drawable.odin_webapp_share_printer
                else -> -1
            }
        }
    }
}
