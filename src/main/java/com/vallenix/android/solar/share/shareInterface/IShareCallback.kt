/*
 * Receives share events keyed by channel name: click, success, cancel and failure, the last with
 * optional failure data. It also exposes a LifecycleOwner through shareCallbackOwner.
 */
package com.vallenix.android.solar.share.shareInterface

import androidx.lifecycle.LifecycleOwner

import com.vallenix.android.solar.shareInterface.IShareFailData

interface IShareCallback {
    fun onShareChannelClick(channelName: String)
    fun onShareSuccess(channelName: String)
    fun onShareCancel(channelName: String)
    fun onShareFail(channelName: String, shareFailData: IShareFailData?)

    fun shareCallbackOwner(): LifecycleOwner
}
