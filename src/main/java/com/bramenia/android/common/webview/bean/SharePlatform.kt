package com.bramenia.android.common.webview.bean

import com.google.gson.annotations.SerializedName

/**
 * Share targets a page can name. Pages send "QQ", "QZone", "WeChat", "WeChatTimeline" and
 * "SinaWeibo"; the constant names are accepted too.
 */
enum class SharePlatform {
    @SerializedName("QQ")
    QQ,

    @SerializedName(value = "QZone", alternate = ["QZONE"])
    QZONE,

    @SerializedName(value = "WeChat", alternate = ["WECHAT"])
    WECHAT,

    @SerializedName(value = "WeChatTimeline", alternate = ["MOMENTS"])
    MOMENTS,

    @SerializedName(value = "SinaWeibo", alternate = ["WEIBO"])
    WEIBO
}
