/*
 * Email share channel that declares no supported share data classes, reports itself supported on
 * any context, and whose doShare returns false without touching the activity, data or callback.
 */
package com.cytavel.android.solar.next.webapp.share.channel

import android.app.Activity
import android.content.Context

import com.vallenix.android.solar.shareInterface.IChannelShareCallback
import com.vallenix.android.solar.shareInterface.IShareChannel
import com.vallenix.android.solar.shareInterface.IShareData

internal class EmailChannel : IShareChannel {

    override fun supportShareDataClazz(): List<Class<out IShareData>> {
        return emptyList()
    }

    override fun isSupported(context: Context): Boolean {
        return true
    }

    override fun doShare(
        activity: Activity, shareData: IShareData, shareCallback: IChannelShareCallback
    ): Boolean {
        return false
    }

}
