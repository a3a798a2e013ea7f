/*
 * Adapts an image-type WebAppShareInfo to the DingDing image share data used by the share kit.
 * isDataValid accepts only shareType 1 with a non-blank image URL or file path. convert does not
 * check this itself; it passes the result of getImageFileFrom along with the title and
 * description.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.dingding.DingDingImageShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToDingDingImageShareDataConverter : IShareDataConverter<WebAppShareInfo, DingDingImageShareData> {

    override fun convert(data: WebAppShareInfo): DingDingImageShareData {
        return DingDingImageShareData(getImageFileFrom(data), data.title, data.description)
    }

    override fun isDataValid(data: WebAppShareInfo): Boolean {
        // 仅支持图片分享
        return data.shareType == 1 && (!data.imageUrl.isNullOrBlank() || !data.imageFileAbsolutePath.isNullOrBlank())
    }
}
