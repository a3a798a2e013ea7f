/*
 * Turns web-app share info of shareType 1 into a WeChat image share holding the file that
 * getImageFileFrom resolves.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.wechat.WeChatImageShareData
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToWeChatImageShareDataConverter : IShareDataConverter<WebAppShareInfo, WeChatImageShareData> {

    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return data.shareType == 1 &&
                (!data.imageUrl.isNullOrBlank() || !data.imageFileAbsolutePath.isNullOrBlank())
    }

    override fun convert(data: WebAppShareInfo): WeChatImageShareData {
        // The file object itself is passed, unlike the QQ and QZone image converters, which pass
        // its absolute path.
        return WeChatImageShareData(getImageFileFrom(data))
    }

}
