/*
 * Holds the values QZoneMiniProgramShareChannel forwards unchanged; title may be null and
 * miniprogramType defaults to 3.
 */
package com.vallenix.android.solar.share.qq

import com.vallenix.android.solar.shareInterface.IShareData

class QZoneMiniProgramShareData(
    val title: String? = "",
    val summary: String,
    val webpageUrl: String,
    val miniProgramPath: String,
    val appid: String,
    val imageAbsolutePath: String,
    val miniprogramType: Int = 3
) : IShareData
