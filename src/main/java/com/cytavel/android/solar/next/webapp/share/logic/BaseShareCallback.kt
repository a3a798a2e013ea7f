/*
 * Gives every IShareCallback event an empty body and returns the LifecycleOwner passed in as the
 * callback owner; the class is open so a subclass overrides only the events it reacts to.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import androidx.lifecycle.LifecycleOwner

import com.vallenix.android.solar.share.shareInterface.IShareCallback
import com.vallenix.android.solar.shareInterface.IShareFailData

internal open class BaseShareCallback(
    private val lifecycleOwner: LifecycleOwner
) : IShareCallback {

    override fun onShareChannelClick(channelName: String) {
    }

    override fun shareCallbackOwner(): LifecycleOwner {
        return lifecycleOwner
    }

    override fun onShareSuccess(channelName: String) {
    }

    override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
    }

    override fun onShareCancel(channelName: String) {
    }

}
