/*
 * Maps a ShareInfo onto QZoneTextShareData for a QZone text share, mirroring the QQ converter
 * except for the "qzone" tag given to handleUrl. isDataValid is the precondition; convert then
 * copies the title, reads the app name from CoreDelegateHelper.appConfig and sets no mini program
 * info.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.qq.QZoneTextShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ShareInfo

class ShareInfoToQZoneTextShareDataConverter : IShareDataConverter<ShareInfo, QZoneTextShareData> {

    /**
     * Both title and url must be non-blank before convert is called.
     */
    override fun isDataValid(data: ShareInfo): Boolean {
        // A null, empty or whitespace-only title or url makes the data invalid.
        return !data.title.isNullOrBlank() && !data.url.isNullOrBlank()
    }

    override fun convert(data: ShareInfo): QZoneTextShareData {
        with(data) {
            // Appends from=qzone to the shared url.
            val tempUrl = handleUrl(url, "qzone")
            return QZoneTextShareData(
                appName = CoreDelegateHelper.appConfig.appName,
                title = title,
                url = tempUrl,
                miniProgramInfo = null
            )
        }
    }
}
