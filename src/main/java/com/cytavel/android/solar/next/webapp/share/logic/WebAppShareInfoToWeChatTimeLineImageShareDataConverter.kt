/*
 * Turns web-app share info of shareType 1 into a WeChat timeline image share holding the file from
 * getImageFileFrom.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.wechat.WeChatTimeLineImageShareData
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToWeChatTimeLineImageShareDataConverter : IShareDataConverter<WebAppShareInfo, WeChatTimeLineImageShareData> {
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        // Same acceptance rule as the other image converters: shareType 1 plus a non-blank
        // imageUrl or imageFileAbsolutePath.
        return data.shareType == 1 &&
                (!data.imageUrl.isNullOrBlank() || !data.imageFileAbsolutePath.isNullOrBlank())
    }

    override fun convert(data: WebAppShareInfo): WeChatTimeLineImageShareData {
        return WeChatTimeLineImageShareData(getImageFileFrom(data))
    }
}
