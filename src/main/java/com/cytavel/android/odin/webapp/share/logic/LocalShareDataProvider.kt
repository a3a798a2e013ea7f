/*
 * Returns the same ShareInfo, which may be null, for every channel name and ignores the channel
 * argument.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.cytavel.android.solar.next.webapp.share.ShareInfo

class LocalShareDataProvider<T : ShareInfo>(private val shareInfo: T?) : IDataProvider<T> {
    override fun getShareInfo(channelName: String): T? = shareInfo
}
