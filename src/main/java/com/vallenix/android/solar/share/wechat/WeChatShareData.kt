package com.vallenix.android.solar.share.wechat

import android.graphics.Bitmap
import com.vallenix.android.solar.shareInterface.IShareData
import java.io.File

/**
 * A web page sent to a WeChat chat.
 */
class WeChatTextShareData(
    val title: String?,
    val description: String?,
    val url: String,
    val picture: Bitmap?
) : IShareData {
    constructor(text: String?, shareContent: String) : this(text, null, shareContent, null)
}

/**
 * A web page posted to the WeChat timeline.
 */
class WeChatTimeLineTextShareData(
    val title: String?,
    val description: String?,
    val url: String,
    val picture: Bitmap?
) : IShareData {
    constructor(text: String?, shareContent: String) : this(text, null, shareContent, null)
}

class WeChatImageShareData(val imageFile: File) : IShareData

class WeChatTimeLineImageShareData(val imageFile: File) : IShareData

/**
 * A file sent to a WeChat chat; a null fileLengthLimit keeps the SDK's limit.
 */
class WeChatFileShareData(
    val fileName: String?,
    val file: File,
    val fileLengthLimit: Int?
) : IShareData
