/*
 * Lists the events a share dialog reports to its host: a panel-level cancel button press, plus
 * per-channel success, failure, cancel and channel-click events, each keyed by channel name.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.shareInterface.IShareFailData

interface ShareDialogCallback {
    /**
     * 有些分享面板上有多个按钮，比如 `取消`按钮
     */
    fun onCancelClick()
    /**
     * 分享成功
     */
    fun onShareSuccess(channelName: String)

    /**
     * 分享失败、或不可用
     */
    fun onShareFail(channelName: String, shareFailData: IShareFailData?)

    /**
     * 取消分享。
     */
    fun onShareCancel(channelName: String)

    /**
     * 分享时的渠道点击
     */
    fun onShareChannelClick(channelName: String)
}
