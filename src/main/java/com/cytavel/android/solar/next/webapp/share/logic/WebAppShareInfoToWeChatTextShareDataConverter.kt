/*
 * Turns web-app share info with shareType 0 and a non-blank url into a WeChat text share. convert
 * tags the url with "wechat", asks the bitmap cache to load thumbUrl, then reads the cached bitmap
 * back as the picture.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.wechat.WeChatTextShareData
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToWeChatTextShareDataConverter : IShareDataConverter<WebAppShareInfo, WeChatTextShareData> {
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return !data.url.isNullOrBlank() && data.shareType == 0
    }

    override fun convert(data: WebAppShareInfo): WeChatTextShareData {

        val shareUrl = handleUrl(data.url!!, "wechat")

        // Loading first is what lets getBitmapIfExist below find the bitmap; exceptions are
        // dropped so a failed thumbnail does not block the share.
        if (!data.thumbUrl.isNullOrBlank()) {
            try {
                CoreDelegateHelper.bitmapCache.getBitmapFromRemoteUrl(data.thumbUrl!!)
            } catch (e: Exception) {
            }
        }

        // picture is null when thumbUrl is null; title and description may also be null, since
        // isDataValid checks only url.
        return WeChatTextShareData(
            title = data.title,
            description = data.description,
            url = shareUrl,
            picture = data.thumbUrl?.let { CoreDelegateHelper.bitmapCache.getBitmapIfExist(it) }
        )
    }

}
