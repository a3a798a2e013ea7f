/*
 * Value classes the DingDing channels take as share data, one per channel kind.
 */
package com.vallenix.android.solar.share.dingding

import android.graphics.Bitmap
import com.vallenix.android.solar.shareInterface.IShareData
import java.io.File

/**
 * A web page shared to DingDing.
 */
class DingDingTextShareData(
    val title: String?,
    val description: String?,
    val url: String,
    val thumb: Bitmap?
) : IShareData

/**
 * A local image file shared to DingDing, with an optional title.
 */
class DingDingImageShareData(
    val imageFile: File,
    val title: String?,
    val description: String?
) : IShareData
