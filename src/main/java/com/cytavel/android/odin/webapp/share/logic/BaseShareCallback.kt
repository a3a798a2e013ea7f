/*
 * Gives share callers a base IShareCallback that returns the given LifecycleOwner as its owner and
 * ignores every share event, so subclasses override only the events they need.
 */
package com.cytavel.android.odin.webapp.share.logic

import androidx.lifecycle.LifecycleOwner

import com.vallenix.android.solar.share.shareInterface.IShareCallback
import com.vallenix.android.solar.shareInterface.IShareFailData

open class BaseShareCallback(private val lifecycleOwner: LifecycleOwner) : IShareCallback {
    override fun shareCallbackOwner(): LifecycleOwner {
        return lifecycleOwner
    }

    override fun onShareSuccess(channelName: String) {}

    override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {}

    override fun onShareCancel(channelName: String) {}

    override fun onShareChannelClick(channelName: String) {}
}
