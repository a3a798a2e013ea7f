/*
 * Sits between a share component and the real IShareCallback, forwarding every event unchanged
 * while keeping a rough success flag that callers can read afterwards. Only channel clicks and
 * failures change the flag. Cancel and success events pass through without touching it, and the
 * lifecycle owner comes straight from the wrapped callback.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import androidx.lifecycle.LifecycleOwner
import com.vallenix.android.solar.share.shareInterface.IShareCallback
import com.vallenix.android.solar.shareInterface.IShareFailData

/**
 * 包装了[com.vallenix.android.solar.share.shareInterface.IShareCallback]的类，转发所有回调并记录分享结果。
 *
 * 点击分享渠道后粗略地认为分享成功，之后若调用了[IShareCallback.onShareFail]则认为是分享失败。
 */
class ShareResultWrapper(private val callback: IShareCallback) : IShareCallback {

    /**
     * Starts false, so a flow that has no channel click reads as unsuccessful.
     */
    var isShareSuccess = false

    override fun onShareChannelClick(channelName: String) {
        // The event is forwarded before the flag is set, so the wrapped callback still sees the
        // previous value during this call.
        callback.onShareChannelClick(channelName)
        isShareSuccess = true
    }

    override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
        // A failure after a click sets the flag back to false, and a later click would set it to
        // true again.
        callback.onShareFail(channelName, shareFailData)
        isShareSuccess = false
    }

    override fun onShareCancel(channelName: String) {
        callback.onShareCancel(channelName)
    }

    override fun onShareSuccess(channelName: String) {
        callback.onShareSuccess(channelName)
    }

    override fun shareCallbackOwner(): LifecycleOwner {
        return callback.shareCallbackOwner()
    }

}
