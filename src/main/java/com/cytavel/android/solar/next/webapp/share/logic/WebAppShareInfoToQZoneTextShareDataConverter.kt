/*
 * Turns web-app share info with shareType 0, a non-blank title and a non-blank url into a QZone
 * text share, with the url tagged "qzone" by handleUrl.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.qq.QZoneTextShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToQZoneTextShareDataConverter : IShareDataConverter<WebAppShareInfo, QZoneTextShareData> {
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return (!data.title.isNullOrBlank() && !data.url.isNullOrBlank())
                && data.shareType == 0
    }

    override fun convert(data: WebAppShareInfo): QZoneTextShareData {
        val shareUrl = handleUrl(data.url!!, "qzone")
        // title!! and url!! rely on isDataValid; the thumbnail is passed on as a url string, with
        // no bitmap lookup.
        val shareTitle = data.title!!
        val shareDescription = data.description
        val shareThumbUrl = data.thumbUrl
        return QZoneTextShareData(shareTitle, shareDescription, shareUrl, shareThumbUrl)
    }
}
