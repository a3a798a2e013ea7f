/*
 * Holds the optional share text and the image content URI used by WeiBoImageChannel.
 */
package com.vallenix.android.solar.share.weibo

import android.net.Uri
import com.vallenix.android.solar.shareInterface.IShareData

class WeiBoImageShareData(
    val text: String?,
    val contentUri: Uri
) : IShareData
