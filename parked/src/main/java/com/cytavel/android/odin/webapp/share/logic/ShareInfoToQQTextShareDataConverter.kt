/*
 * Maps a ShareInfo onto QQTextShareData for a QQ text share. Callers check isDataValid first;
 * convert then keeps the title, passes the url through handleUrl with the tag "qq", takes the app
 * name from CoreDelegateHelper.appConfig and leaves miniProgramInfo null.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.qq.QQTextShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ShareInfo

class ShareInfoToQQTextShareDataConverter : IShareDataConverter<ShareInfo, QQTextShareData> {

    /**
     * Both title and url must be non-blank before convert is called.
     */
    override fun isDataValid(data: ShareInfo): Boolean {
        // isNullOrBlank also rejects whitespace-only values, so a title of "  " fails just like a
        // null one.
        return !data.title.isNullOrBlank() && !data.url.isNullOrBlank()
    }

    override fun convert(data: ShareInfo): QQTextShareData {
        with(data) {
            // Appends from=qq to the shared url.
            val tempUrl = handleUrl(url, "qq")
            return QQTextShareData(
                appName = CoreDelegateHelper.appConfig.appName,
                title = title,
                url = tempUrl,
                miniProgramInfo = null
            )
        }
    }
}
