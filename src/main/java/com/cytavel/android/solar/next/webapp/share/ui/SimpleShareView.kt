/*
 * Implements IShareView on top of an existing container view, mapping channel names to view ids
 * instead of building its own panel.
 */
package com.cytavel.android.solar.next.webapp.share.ui

import android.view.View
import com.vallenix.android.solar.share.shareInterface.IShareView
import com.vallenix.android.solar.share.shareInterface.IShareViewCallback
import com.cytavel.android.solar.next.webapp.share.ShareChannel

/**
 * 自定义分享面板容器
 */
class SimpleShareView(
    private val shareChannelMap: Map<ShareChannel, Int>,
    private val channelViewContainer: View, // 会调用到 findViewById 需要一个 View
) : IShareView {

    /**
     * Looks up the channel, then its view id; when either lookup or findViewById yields nothing,
     * the container itself is returned.
     */
    override fun getViewByChannelName(channelName: String): View {
        val viewId = shareChannelMap[ShareChannel.getChannelByChannelName(channelName)]
        return viewId?.let { channelViewContainer.findViewById<View>(it) } ?: channelViewContainer
    }

    /**
     * channelNames are not used and the callback is told at once that the view is ready.
     */
    override fun show(channelNames: List<String>, shareViewCallback: IShareViewCallback) {
        shareViewCallback.onShareViewReady()
    }

}
