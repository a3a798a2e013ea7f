/*
 * Turns a ShareInfo into QZone text share data, built the same way as the QQ converter. The app
 * name is the title, the share title is the summary, and handleUrl receives the "qzone" tag.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.qq.QZoneTextShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ShareInfo

internal class ShareInfoToQZoneTextShareDataConverter: IShareDataConverter<ShareInfo, QZoneTextShareData> {
    override fun convert(data: ShareInfo): QZoneTextShareData {
        return QZoneTextShareData(
            title = CoreDelegateHelper.appConfig.appName,
            summary = data.title,
            targetUrl = handleUrl(data.url, "qzone")
        )
    }

    /**
     * The title and the URL must both be non-blank, because both feed the result, and convert
     * repeats neither check.
     */
    override fun isDataValid(data: ShareInfo): Boolean {
        return data.title.isNullOrBlank().not() && data.url.isNullOrBlank().not()
    }

}
