/*
 * Forwards a share channel's cancel, fail and success results to an IShareCallback, tagging each
 * with the channel name. The callback is held only while its owner's lifecycle is alive: it is
 * dropped on ON_DESTROY, or at once if the owner is not yet CREATED, after which every result is
 * silently ignored.
 */
package com.vallenix.android.solar.share.impl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.vallenix.android.solar.share.shareInterface.IShareCallback
import com.vallenix.android.solar.shareInterface.IChannelShareCallback
import com.vallenix.android.solar.shareInterface.IShareFailData

internal class ChannelShareCallbackImpl(
    private var iShareCallback: IShareCallback?,
    private val channelName: String
) : IChannelShareCallback {
    init {
        iShareCallback?.let { shareCallback ->
            val lifecycle: Lifecycle = shareCallback.shareCallbackOwner().lifecycle
            // An owner below CREATED, such as one already destroyed, gets no observer, and its
            // reference is cleared immediately.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        lifecycle.removeObserver(this)
                        clearRef()
                    }
                })
            } else {
                clearRef()
            }
        }
    }

    override fun onCancel() {
        iShareCallback?.onShareCancel(channelName)
    }

    override fun onFail(shareFailData: IShareFailData?) {
        iShareCallback?.onShareFail(channelName, shareFailData)
    }

    override fun onSuccess() {
        iShareCallback?.onShareSuccess(channelName)
    }

    /**
     * Once this is null, onCancel, onFail and onSuccess do nothing.
     */
    internal fun clearRef() {
        iShareCallback = null
    }
}
