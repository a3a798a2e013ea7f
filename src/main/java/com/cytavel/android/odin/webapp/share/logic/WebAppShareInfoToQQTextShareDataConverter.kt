/*
 * Builds QQ link share data from the title, description, the URL after handleUrl and the thumbnail
 * URL.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.qq.QQTextShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToQQTextShareDataConverter : IShareDataConverter<WebAppShareInfo, QQTextShareData> {

    override fun convert(data: WebAppShareInfo): QQTextShareData {
        val url = handleUrl(data.url, "qq")
        // The thumbnail goes on as a URL string, with no bitmap prefetch as in the WeChat and
        // DingDing text converters.
        return QQTextShareData(data.title, data.description, url, data.thumbUrl)
    }

    /**
     * Both title and URL must be non-blank, and shareType must be 0.
     */
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return !data.title.isNullOrBlank() &&
                !data.url.isNullOrBlank() &&
                data.shareType == 0
    }
}
