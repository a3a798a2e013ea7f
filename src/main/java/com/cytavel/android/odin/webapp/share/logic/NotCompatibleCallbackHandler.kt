/*
 * Handles share failures that equal ChannelFailData.VERSION_NOT_COMPATIBLE by showing a toast with
 * the target app's name, which it looks up from the channel name through ShareChannel.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.share.ShareChannel

class NotCompatibleCallbackHandler : ShareFailCallbackHandler() {
    /**
     * Matches one constant by equality, so any other failure data is left to other handlers in a
     * chain.
     */
    override fun canHandle(channelName: String, shareFailData: IShareFailData): Boolean =
        shareFailData == ChannelFailData.VERSION_NOT_COMPATIBLE

    override fun handle(channelName: String, shareFailData: IShareFailData) {
        toastNotCompatible(channelName)
    }

    private fun toastNotCompatible(channelName: String) {
        CoreDelegateHelper.uiUtils.toast(ShareChannel.getChannelByChannelName(channelName)?.appName + "版本不兼容")
    }
}
