/*
 * Fields for a QQ mini program share; only title and miniprogramType have defaults, and title may
 * also be null.
 */
package com.vallenix.android.solar.share.qq

import com.vallenix.android.solar.shareInterface.IShareData

class QQMiniProgramShareData(
    val title: String? = "",
    val summary: String,
    val webpageUrl: String,
    val miniProgramPath: String,
    val appid: String,
    val imageAbsolutePath: String,
    val miniprogramType: Int = 3     // 可选打开 开发版：0 ，测试版：1 ，体验版：2 ，正式版：3，默认为3
) : IShareData
