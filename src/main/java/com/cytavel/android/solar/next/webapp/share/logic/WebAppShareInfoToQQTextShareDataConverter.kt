/*
 * Turns web-app share info into a QQ text share, tagging the url with "qq"; unlike the WeChat and
 * DingDing text converters, it also requires a non-blank title.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.qq.QQTextShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToQQTextShareDataConverter : IShareDataConverter<WebAppShareInfo, QQTextShareData> {
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return (!data.title.isNullOrBlank() && !data.url.isNullOrBlank())
                && data.shareType == 0
    }

    override fun convert(data: WebAppShareInfo): QQTextShareData {
        // Both !! assertions depend on isDataValid having returned true; description and thumbUrl
        // may pass through as null, and the thumbnail goes on as a url, not a bitmap.
        val shareUrl = handleUrl(data.url!!, "qq")
        val shareTitle = data.title!!
        val shareDescription = data.description
        val shareThumbUrl = data.thumbUrl
        return QQTextShareData(shareTitle, shareDescription, shareUrl, shareThumbUrl)
    }
}
