/*
 * Builds a WeChat link share from title, description, the URL after handleUrl and a thumbnail
 * bitmap taken from the shared bitmap cache.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.wechat.WeChatTextShareData
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToWeChatTextShareDataConverter :
    IShareDataConverter<WebAppShareInfo, WeChatTextShareData> {

    override fun convert(data: WebAppShareInfo): WeChatTextShareData {
        val url = handleUrl(data.url, "wechat")
        // Loads the thumbnail into the cache first so that getBitmapIfExist below can find it. Any
        // exception is swallowed, leaving the share without a thumbnail instead of failing it.
        if (!data.thumbUrl.isNullOrBlank()) {
            try {
                CoreDelegateHelper.bitmapCache.getBitmapFromRemoteUrl(data.thumbUrl)
            } catch (e: Exception) {
                // doNothing
            }
        }
        return WeChatTextShareData(
            data.title, data.description, url,
            CoreDelegateHelper.bitmapCache.getBitmapIfExist(data.thumbUrl)
        )
    }

    /**
     * Accepts shareType 0 with a non-blank URL; the title may be blank.
     */
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return !data.url.isNullOrBlank() && data.shareType == 0
    }
}
