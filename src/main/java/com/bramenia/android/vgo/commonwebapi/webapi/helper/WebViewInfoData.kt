package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.vgo.data.BaseData

/**
 * 获取当前应用信息
 *
 */
class WebViewInfoData(
    val version: String
) : BaseData()
