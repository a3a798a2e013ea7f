/*
 * Turns web-app share info into a DingDing text share for shareType 0 with a non-blank url.
 * convert tags the url with "dingding" via handleUrl, loads thumbUrl into the bitmap cache, then
 * reads the cached bitmap back as the picture.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.dingding.DingDingTextShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToDingDingTextShareDataConverter : IShareDataConverter<WebAppShareInfo, DingDingTextShareData>{
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return !data.url.isNullOrBlank() && data.shareType == 0
    }

    override fun convert(data: WebAppShareInfo): DingDingTextShareData {
        // The !! holds only when isDataValid passed first; a null url throws here.
        val shareUrl = handleUrl(data.url!!, "dingding")

        if (!data.thumbUrl.isNullOrBlank()) {
            // Any failure while loading is swallowed, so the share still goes out, possibly
            // without a picture.
            try {
                CoreDelegateHelper.bitmapCache.getBitmapFromRemoteUrl(data.thumbUrl!!)
            } catch (e: Exception) {
            }
        }

        val shareTitle = data.title
        val shareDescription = data.description

        return DingDingTextShareData(
            shareTitle,
            shareDescription,
            shareUrl,
            data.thumbUrl?.let { CoreDelegateHelper.bitmapCache.getBitmapIfExist(it) }
        )
    }

}
