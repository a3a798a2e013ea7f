/*
 * Hands out share info that was built in advance: getShareInfo ignores the channel name and
 * returns the constructor value, which may be null.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.cytavel.android.solar.next.webapp.share.ShareInfo

internal class LocalShareDataProvider<T : ShareInfo>(
    private val shareInfo: T?,
) : IDataProvider<T> {

    override fun getShareInfo(channelName: String): T? {
        return shareInfo
    }

}
