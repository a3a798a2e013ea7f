/*
 * Wraps another IDataProvider. Each call forwards the channel name, passes the result (which may
 * be null) through handle, and returns whatever handle gives back.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.cytavel.android.solar.next.webapp.share.ShareInfo

class ShareDataProviderHandleWrapper<T : ShareInfo>(
        private val dataProvider: IDataProvider<T>,
        private val handle: (T?) -> T?
) : IDataProvider<T> {
    override fun getShareInfo(channelName: String): T? {
        val shareInfo = dataProvider.getShareInfo(channelName = channelName)
        return handle(shareInfo)
    }
}
