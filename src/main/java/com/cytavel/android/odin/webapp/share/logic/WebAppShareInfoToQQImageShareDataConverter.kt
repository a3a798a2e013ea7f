/*
 * Builds QQ image share data from web-app share info, using only the image file's path.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.qq.QQImageShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToQQImageShareDataConverter : IShareDataConverter<WebAppShareInfo, QQImageShareData> {

    override fun convert(data: WebAppShareInfo): QQImageShareData {
        // Passes the absolute path string rather than the File, unlike the WeChat and DingDing
        // image converters.
        return QQImageShareData(data.getImageFileFrom().absolutePath)
    }

    /**
     * Needs shareType 1 plus an image URL or a local image path.
     */
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return data.shareType == 1 && (!data.imageUrl.isNullOrBlank() || !data.imageFileAbsolutePath.isNullOrBlank())
    }
}
