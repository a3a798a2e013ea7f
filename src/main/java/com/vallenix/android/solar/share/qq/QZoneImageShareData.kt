package com.vallenix.android.solar.share.qq

import com.vallenix.android.solar.shareInterface.IShareData

/**
 * @param imageAbsolutePath 本地图片路径
 */
class QZoneImageShareData(
    val imageAbsolutePath: String,
) : IShareData
