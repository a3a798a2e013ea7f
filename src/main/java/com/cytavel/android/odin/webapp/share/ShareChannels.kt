/*
 * Sets the default channel order shown for sharing, plus a content length limit of 41,943,040 (40
 * × 1024 × 1024).
 */
@file:JvmName("ShareChannelKt")

package com.cytavel.android.odin.webapp.share

val OdinShareChannelList = listOf(
    ShareChannel.WeChatTimeLine,
    ShareChannel.WeChat,
    ShareChannel.DingDing,
    ShareChannel.WeiBo,
    ShareChannel.QQ
)

const val contentLengthLimit = 1024 * 1024 * 40
