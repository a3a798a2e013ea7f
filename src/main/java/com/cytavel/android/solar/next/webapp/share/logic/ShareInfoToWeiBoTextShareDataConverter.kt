/*
 * Turns a ShareInfo into Weibo text share data with a single text field: the share title followed
 * by the result of processWeiBoUrl on the URL.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.weibo.WeiBoTextShareData
import com.cytavel.android.solar.next.webapp.share.ShareInfo

internal class ShareInfoToWeiBoTextShareDataConverter: IShareDataConverter<ShareInfo, WeiBoTextShareData> {
    override fun convert(data: ShareInfo): WeiBoTextShareData {
        return WeiBoTextShareData(
            text = data.title + processWeiBoUrl(data.url)
        )
    }

    /**
     * Only the URL must be non-blank. convert adds no separator of its own between the title and
     * the processed URL.
     */
    override fun isDataValid(data: ShareInfo): Boolean {
        return data.url.isNullOrBlank().not()
    }

}
