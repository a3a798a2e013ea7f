/*
 * Wraps another provider: each getShareInfo passes on the channel name, then runs the result, null
 * included, through handle and returns whatever handle gives back.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.cytavel.android.solar.next.webapp.share.ShareInfo

internal class ShareDataProviderHandleWrapper<T : ShareInfo>(
    private val dataProvider: IDataProvider<T>,
    private val handle: (T?) -> T?,
) : IDataProvider<T> {

    override fun getShareInfo(channelName: String): T? {
        return dataProvider.getShareInfo(channelName).let(handle)
    }

}
