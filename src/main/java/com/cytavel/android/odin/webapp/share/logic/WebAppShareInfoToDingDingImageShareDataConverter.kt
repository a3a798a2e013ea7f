/*
 * Builds DingDing image share data from web-app share info, passing the resolved image file
 * together with the title and description.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.dingding.DingDingImageShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToDingDingImageShareDataConverter :
    IShareDataConverter<WebAppShareInfo, DingDingImageShareData> {

    override fun convert(data: WebAppShareInfo): DingDingImageShareData {
        return DingDingImageShareData(data.getImageFileFrom(), data.title, data.description)
    }

    /**
     * Accepts only shareType 1 with an image URL or a local image path. For example, shareType 1
     * with a blank URL but a set path passes.
     */
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return data.shareType == 1 && (!data.imageUrl.isNullOrBlank() || !data.imageFileAbsolutePath.isNullOrBlank())
    }
}
