/*
 * Backs the Email entry of ShareChannel. It claims no share data classes and reports itself
 * supported on every context.
 */
package com.cytavel.android.odin.webapp.share.channel

import android.app.Activity
import android.content.Context

import com.vallenix.android.solar.shareInterface.IChannelShareCallback
import com.vallenix.android.solar.shareInterface.IShareChannel
import com.vallenix.android.solar.shareInterface.IShareData

class EmailChannel : IShareChannel {
    override fun supportShareDataClazz(): List<Class<out IShareData>> {
        return listOf()
    }

    /**
     * Returns false at once and never calls shareCallback, so callers get no callback from this
     * channel.
     */
    override fun doShare(activity: Activity, shareData: IShareData, shareCallback: IChannelShareCallback): Boolean {
        return false
    }

    override fun isSupported(context: Context): Boolean {
        return true
    }

}
