/*
 * Turns a ShareInfo into WeChat timeline text share data. The share title is the text, and the URL
 * goes through handleUrl with the "pyq" tag to become the content.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.wechat.WeChatTimeLineTextShareData
import com.cytavel.android.solar.next.webapp.share.ShareInfo

internal class ShareInfoToWeChatTimeLineTextShareDataConverter: IShareDataConverter<ShareInfo, WeChatTimeLineTextShareData> {
    override fun convert(data: ShareInfo): WeChatTimeLineTextShareData {
        return WeChatTimeLineTextShareData(
            text = data.title,
            shareContent = handleUrl(data.url, "pyq")
        )
    }

    /**
     * Only the URL is checked, so a blank title still passes validation.
     */
    override fun isDataValid(data: ShareInfo): Boolean {
        return data.url.isNullOrBlank().not()
    }
}
