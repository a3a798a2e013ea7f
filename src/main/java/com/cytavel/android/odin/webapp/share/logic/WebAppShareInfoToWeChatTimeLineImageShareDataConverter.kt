/*
 * Builds WeChat timeline image share data from web-app share info, passing the resolved image File
 * as the WeChat image converter does.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.wechat.WeChatTimeLineImageShareData
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToWeChatTimeLineImageShareDataConverter :
    IShareDataConverter<WebAppShareInfo, WeChatTimeLineImageShareData> {

    override fun convert(data: WebAppShareInfo): WeChatTimeLineImageShareData {
        return WeChatTimeLineImageShareData(data.getImageFileFrom())
    }

    /**
     * Same rule as the other image converters: shareType 1 plus an image URL or a local image
     * path.
     */
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return data.shareType == 1 && (!data.imageUrl.isNullOrBlank() || !data.imageFileAbsolutePath.isNullOrBlank())
    }
}
