package com.vallenix.android.solar.share.qq

import com.vallenix.android.solar.shareInterface.IShareData

/**
 * 分享文字就是将文本内容分享到好友。
 */
class QQTextShareData(
    val title: String,
    val summary: String?,
    val targetUrl: String,
    val thumbUrl: String? = null,
) : IShareData
