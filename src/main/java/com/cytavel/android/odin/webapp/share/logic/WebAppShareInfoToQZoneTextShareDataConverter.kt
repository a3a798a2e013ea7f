/*
 * Builds QZone link share data from the title, description, the URL after handleUrl and the
 * thumbnail URL passed on unchanged.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.qq.QZoneTextShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToQZoneTextShareDataConverter :
    IShareDataConverter<WebAppShareInfo, QZoneTextShareData> {

    override fun convert(data: WebAppShareInfo): QZoneTextShareData {
        // The channel name passed to handleUrl is "qzone", not "qq".
        val url = handleUrl(data.url, "qzone")
        return QZoneTextShareData(data.title, data.description, url, data.thumbUrl)
    }

    /**
     * Rejects a blank title or URL and any shareType other than 0.
     */
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return !data.title.isNullOrBlank() &&
                !data.url.isNullOrBlank() &&
                data.shareType == 0
    }
}
