/*
 * Turns a ShareInfo into QQ text share data. The app's configured name becomes the title, the
 * share title becomes the summary, and the URL goes through handleUrl tagged with "qq".
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.qq.QQTextShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ShareInfo

internal class ShareInfoToQQTextShareDataConverter: IShareDataConverter<ShareInfo, QQTextShareData> {
    override fun convert(data: ShareInfo): QQTextShareData {
        return QQTextShareData(
            title = CoreDelegateHelper.appConfig.appName,
            summary = data.title,
            targetUrl = handleUrl(data.url, "qq")
        )
    }

    /**
     * The title and the URL must both be non-blank, and convert itself checks neither.
     */
    override fun isDataValid(data: ShareInfo): Boolean {
        return data.title.isNullOrBlank().not() && data.url.isNullOrBlank().not()
    }
}
