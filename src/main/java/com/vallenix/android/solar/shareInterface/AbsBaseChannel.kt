/*
 * Base for a share channel that handles exactly one share data type, taken from the subclass's
 * generic argument. doShare accepts data only when its class matches that type. It then either
 * passes the checkSupportFailReason result to onFail or calls the subclass's share.
 */
package com.vallenix.android.solar.shareInterface

import android.app.Activity
import android.content.Context

import java.lang.reflect.ParameterizedType

abstract class AbsBaseChannel<ShareData : IShareData> : IShareChannel {

    @Suppress("UNCHECKED_CAST")
    private fun getShareDataClazz(): Class<ShareData> {
        // Reads ShareData from the direct superclass declaration, so a subclass must extend this
        // class directly with a concrete class as the argument.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return type as Class<ShareData>
    }

    abstract fun share(
        activity: Activity,
        shareData: ShareData,
        shareCallback: IChannelShareCallback)

    abstract fun checkSupportFailReason(context: Context): ChannelFailData?

    final override fun isSupported(context: Context): Boolean {
        return checkSupportFailReason(context) == null
    }

    final override fun doShare(
        activity: Activity,
        shareData: IShareData,
        shareCallback: IChannelShareCallback
    ): Boolean {
        // This is an exact class match, so an instance of a subclass of ShareData returns false.
        if (shareData::class.java == getShareDataClazz()) {
            val failReason = checkSupportFailReason(activity)
            if (failReason != null) {
                shareCallback.onFail(failReason)
            } else {
                // 走到调用方的时候已经做了类型检测这边对 shareData 一定是合法的，所以这里用断言
                share(activity, shareData as ShareData, shareCallback)
            }
            // Returns true even when support failed, because the callback has already had onFail.
            return true
        }
        return false
    }

    final override fun supportShareDataClazz(): List<Class<out IShareData>> {
        return listOf(getShareDataClazz())
    }
}
