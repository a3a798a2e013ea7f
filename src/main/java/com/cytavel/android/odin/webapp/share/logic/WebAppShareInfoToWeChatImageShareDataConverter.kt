/*
 * Builds WeChat image share data from web-app share info, passing the resolved image File itself.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.wechat.WeChatImageShareData
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToWeChatImageShareDataConverter :
    IShareDataConverter<WebAppShareInfo, WeChatImageShareData> {

    override fun convert(data: WebAppShareInfo): WeChatImageShareData {
        return WeChatImageShareData(data.getImageFileFrom())
    }

    /**
     * Accepts only shareType 1 with an image URL or a local image path. For example, shareType 0
     * fails even when an image is present.
     */
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return data.shareType == 1 && (!data.imageUrl.isNullOrBlank() || !data.imageFileAbsolutePath.isNullOrBlank())
    }
}
