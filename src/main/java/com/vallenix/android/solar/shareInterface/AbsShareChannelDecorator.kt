package com.vallenix.android.solar.shareInterface

import android.app.Activity
import android.content.Context

/**
 * Combines several channels into one. It is supported if any child is, it offers all of the
 * children's data types, and it shares through the first child, in channels() order, whose doShare
 * returns true.
 */
abstract class AbsShareChannelDecorator : IShareChannel {

    abstract fun channels(): List<IShareChannel>

    final override fun isSupported(context: Context): Boolean {
        return channels().any { it.isSupported(context) }
    }

    final override fun doShare(
        activity: Activity,
        shareData: IShareData,
        shareCallback: IChannelShareCallback
    ): Boolean {
        for (channel in channels()) {
            if (channel.doShare(activity, shareData, shareCallback)) {
                return true
            }
        }
        return false
    }

    final override fun supportShareDataClazz(): List<Class<out IShareData>> {
        val ret = ArrayList<Class<out IShareData>>()
        for (channel in channels()) {
            // There is no de-duplication: if two children accept the same type, it is listed
            // twice.
            ret.addAll(channel.supportShareDataClazz())
        }
        return ret
    }
}
