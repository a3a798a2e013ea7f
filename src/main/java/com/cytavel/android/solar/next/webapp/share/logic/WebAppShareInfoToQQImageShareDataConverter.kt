/*
 * Turns web-app share info of shareType 1 into a QQ image share holding the absolute path of the
 * file that getImageFileFrom resolves.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.qq.QQImageShareData
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class WebAppShareInfoToQQImageShareDataConverter : IShareDataConverter<WebAppShareInfo, QQImageShareData> {
    override fun isDataValid(data: WebAppShareInfo): Boolean {
        // Either imageUrl or imageFileAbsolutePath is enough; data with both blank is rejected.
        return data.shareType == 1 &&
                (!data.imageUrl.isNullOrBlank() || !data.imageFileAbsolutePath.isNullOrBlank())
    }

    override fun convert(data: WebAppShareInfo): QQImageShareData {
        getImageFileFrom(data).let {
            return QQImageShareData(it.absolutePath)
        }
    }
}
