/*
 * Listener for share dialog events; besides the channel-level events it has onCancelClick, the
 * only one that takes no channel name.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.shareInterface.IShareFailData

interface ShareDialogCallback {
    fun onShareSuccess(channelName: String)
    fun onShareFail(channelName: String, shareFailData: IShareFailData?)
    fun onCancelClick()
    fun onShareCancel(channelName: String)
    fun onShareChannelClick(channelName: String)
}
