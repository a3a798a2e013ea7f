/*
 * Printer share channel shaped like EmailChannel: an empty list of supported data classes,
 * isSupported true for every context, and doShare returning false without invoking the callback.
 */
package com.cytavel.android.solar.next.webapp.share.channel

import android.app.Activity
import android.content.Context

import com.vallenix.android.solar.shareInterface.IChannelShareCallback
import com.vallenix.android.solar.shareInterface.IShareChannel
import com.vallenix.android.solar.shareInterface.IShareData

/**
 * 打印
 */
internal class PrinterChannel : IShareChannel {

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
