/*
 * Builds WeChat timeline share data from web app share info, using the title, a null second field,
 * the url passed through handleUrl with "pyq", and a cached thumbnail bitmap. isDataValid passes
 * only a non-blank url with shareType 0, which convert relies on when it asserts the url is
 * non-null.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.wechat.WeChatTimeLineTextShareData
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

/**
 * 转换 WebAppShareInfo 到 WeChatTimeLineTextShareData
 */
class WebAppShareInfoToWeChatTimeLineTextShareDataConverter : IShareDataConverter<WebAppShareInfo, WeChatTimeLineTextShareData> {
    override fun convert(data: WebAppShareInfo) =
        WeChatTimeLineTextShareData(
            data.title,
            null,
            handleUrl(data.url!!, "pyq"),
            //将pic由指定的格式转换成Bitmap
            data.thumbUrl?.also {
                // The remote fetch only warms the cache: also passes thumbUrl itself onward, not
                // the bitmap, and a failed fetch is swallowed, so the lookup below may return
                // null.
                if (it.isNotBlank()) {
                    try {
                        CoreDelegateHelper.getBitmapCache().getBitmapFromRemoteUrl(it)
                    } catch (_: Exception) {
                    }
                }
            }?.let {
                CoreDelegateHelper.getBitmapCache().getBitmapIfExist(data.thumbUrl!!)
            }
        )

    override fun isDataValid(data: WebAppShareInfo) = !data.url.isNullOrBlank()
            && data.shareType == 0
}
