/*
 * Share data holding only the URI of the file sent to QQ.
 */
package com.vallenix.android.solar.share.qq

import android.net.Uri

import com.vallenix.android.solar.shareInterface.IShareData

class QQFileShareData(
    // 要分享的文件所在的URI。URI的形式可为文件URI(如：file:///mnt/sdcard/test.jpg)，或者为Content Provider URI(如：content://media/external/images/media/139469)
    val fileContentUri: Uri,
) : IShareData
