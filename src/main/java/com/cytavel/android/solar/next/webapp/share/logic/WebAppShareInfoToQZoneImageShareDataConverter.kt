/*
 * Turns web-app share info of shareType 1 into a QZone image share carrying the absolute path of
 * the file resolved by getImageFileFrom.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.qq.QZoneImageShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToQZoneImageShareDataConverter : IShareDataConverter<WebAppShareInfo, QZoneImageShareData> {
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        // Accepted when imageUrl or imageFileAbsolutePath is non-blank; shareType 1 data with both
        // blank is rejected.
        return data.shareType == 1 &&
                (!data.imageUrl.isNullOrBlank() || !data.imageFileAbsolutePath.isNullOrBlank())
    }

    override fun convert(data: WebAppShareInfo): QZoneImageShareData {
        getImageFileFrom(data).let {
            return QZoneImageShareData(it.absolutePath)
        }
    }
}
