/*
 * Builds QZone image share data from web-app share info, using only the image file's absolute
 * path.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.qq.QZoneImageShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToQZoneImageShareDataConverter :
    IShareDataConverter<WebAppShareInfo, QZoneImageShareData> {

    override fun convert(data: WebAppShareInfo): QZoneImageShareData {
        return QZoneImageShareData(data.getImageFileFrom().absolutePath)
    }

    /**
     * Needs shareType 1 plus either an image URL or a local image path; a set path alone is
     * enough.
     */
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return data.shareType == 1 && (!data.imageUrl.isNullOrBlank() || !data.imageFileAbsolutePath.isNullOrBlank())
    }
}
