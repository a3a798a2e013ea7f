/*
 * Turns web-app share info with shareType 0 and a non-blank url into a WeChat timeline text share.
 * convert first asks the bitmap cache to load thumbUrl, ignoring failures, then tags the url with
 * "pyq" and reads the cached bitmap as the picture.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.wechat.WeChatTimeLineTextShareData
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToWeChatTimeLineTextShareDataConverter : IShareDataConverter<WebAppShareInfo, WeChatTimeLineTextShareData> {
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return !data.url.isNullOrBlank() && data.shareType == 0
    }

    override fun convert(data: WebAppShareInfo): WeChatTimeLineTextShareData {
        if (!data.thumbUrl.isNullOrBlank()) {
            try {
                CoreDelegateHelper.bitmapCache.getBitmapFromRemoteUrl(data.thumbUrl!!)
            } catch (e: Exception) {
            }
        }


        // url!! relies on isDataValid; the description slot is always null here, so
        // data.description is never passed on.
        return data.url!!.let {
            val shareUrl = handleUrl(it, "pyq")
            WeChatTimeLineTextShareData(
                data.title,
                null,
                shareUrl,
                data.thumbUrl?.let { CoreDelegateHelper.bitmapCache.getBitmapIfExist(it) }
            )
        }
    }
}
