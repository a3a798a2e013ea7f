/*
 * Turns a ShareInfo into WeChat text share data. The share title is used as the text, and the URL,
 * passed through handleUrl with the "wechat" tag, is used as the content.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.wechat.WeChatTextShareData
import com.cytavel.android.solar.next.webapp.share.ShareInfo

internal class ShareInfoToWeChatTextShareDataConverter: IShareDataConverter<ShareInfo, WeChatTextShareData> {
    override fun convert(data: ShareInfo): WeChatTextShareData {
        return WeChatTextShareData(
            text = data.title,
            shareContent = handleUrl(data.url, "wechat")
        )
    }

    /**
     * Only the URL is checked. The title may be blank and is still passed on as text.
     */
    override fun isDataValid(data: ShareInfo): Boolean {
        return data.url.isNullOrBlank().not()
    }
}
