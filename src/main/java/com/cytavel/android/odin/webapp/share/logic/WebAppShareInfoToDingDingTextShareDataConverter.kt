/*
 * Builds a DingDing link share from web-app share info: title, description, the URL after
 * handleUrl and a thumbnail bitmap taken from the shared bitmap cache when one is there.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.dingding.DingDingTextShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToDingDingTextShareDataConverter :
    IShareDataConverter<WebAppShareInfo, DingDingTextShareData> {

    override fun convert(data: WebAppShareInfo): DingDingTextShareData {
        // The URL goes through handleUrl with the channel name "dingding"; each text converter
        // passes its own name.
        val url = handleUrl(data.url, "dingding")
        // Fetches the thumbnail into the cache so that getBitmapIfExist below can find it.
        // A failed fetch leaves the share without a thumbnail.
        if (!data.thumbUrl.isNullOrBlank()) {
            try {
                CoreDelegateHelper.bitmapCache.getBitmapFromRemoteUrl(data.thumbUrl)
            } catch (e: Exception) {
            }
        }
        return DingDingTextShareData(
            data.title, data.description, url,
            CoreDelegateHelper.bitmapCache.getBitmapIfExist(data.thumbUrl)
        )
    }

    /**
     * Accepts only shareType 0 with a non-blank URL. Unlike the QQ and QZone text converters, a
     * blank title still passes.
     */
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        return !data.url.isNullOrBlank() && data.shareType == 0
    }
}
