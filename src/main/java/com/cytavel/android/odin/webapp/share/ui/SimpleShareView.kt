/*
 * Implements IShareView over an existing view tree. A channel name maps to a ShareChannel, that
 * maps to a view id, and the matching child view is returned.
 */
package com.cytavel.android.odin.webapp.share.ui

import android.view.View

import com.vallenix.android.solar.share.shareInterface.IShareView
import com.vallenix.android.solar.share.shareInterface.IShareViewCallback
import com.cytavel.android.odin.webapp.share.ShareChannel

class SimpleShareView(
    private val shareChannelMap: Map<ShareChannel, Int>, // 渠道与控件id对应
    private val channelViewContainer: View
) : IShareView {
    override fun getViewByChannelName(channelName: String): View {
        // An unknown name, an unmapped channel or an id not found in the container all fall back
        // to the container itself.
        return ShareChannel.getChannelByChannelName(channelName)?.let {
            shareChannelMap[it]?.let { id ->
                channelViewContainer.findViewById<View>(id)
            }
        } ?: channelViewContainer
    }

    override fun show(channelNames: List<String>, shareViewCallback: IShareViewCallback) {
        // The names are ignored, and readiness is reported at once without showing anything.
        shareViewCallback.onShareViewReady()
    }
}
