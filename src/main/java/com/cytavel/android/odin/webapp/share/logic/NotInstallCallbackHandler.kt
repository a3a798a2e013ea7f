/*
 * Handles share failures that equal ChannelFailData.NOT_INSTALL by showing a toast saying that the
 * channel's app client is not installed, with the app name looked up from the channel name.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.share.ShareChannel

class NotInstallCallbackHandler : ShareFailCallbackHandler() {
    /**
     * Matches one constant by equality, so any other failure data is left to other handlers in a
     * chain.
     */
    override fun canHandle(channelName: String, shareFailData: IShareFailData): Boolean =
        shareFailData == ChannelFailData.NOT_INSTALL

    override fun handle(channelName: String, shareFailData: IShareFailData) {
        toastNotInstall(channelName)
    }

    private fun toastNotInstall(channelName: String) {
        CoreDelegateHelper.uiUtils.toast("没有安装${ShareChannel.getChannelByChannelName(channelName)?.appName}客户端")
    }
}
