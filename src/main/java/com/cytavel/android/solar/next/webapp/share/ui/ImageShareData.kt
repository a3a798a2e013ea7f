package com.cytavel.android.solar.next.webapp.share.ui

import com.squareup.moshi.JsonClass
import com.bramenia.android.common.webview.bean.SharePlatform
import com.bramenia.android.vgo.data.BaseData

/**
 * 弹出分享窗口页面数据结构
 */
@JsonClass(generateAdapter = true)
data class ImageShareData(
    // 图片的网络地址
    val imageUrl: String = "",
    // 图片的本地地址，
    val imagePath: String = "",
    // 分享文本
    val text: String = "",
    // 分享平台
    val platform: List<SharePlatform>? = null,
    val needPreviewImage: Boolean = false,
) : BaseData()
