/*
 * Turns a NOT_INSTALL share failure into a toast telling the user that the channel's client app is
 * not installed.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ShareChannel

internal class NotInstallCallbackHandler : ShareFailCallbackHandler() {

    override fun canHandle(channelName: String, shareFailData: IShareFailData): Boolean {
        // Matches by equality with the ChannelFailData constant, so any other fail data is left to
        // other handlers.
        return shareFailData == ChannelFailData.NOT_INSTALL
    }

    override fun handle(channelName: String, shareFailData: IShareFailData) {
        toastNotInstall(channelName)
    }

    private fun toastNotInstall(channelName: String) {
        // If the channel name maps to no ShareChannel, the template inserts the text "null" where
        // the app name would go.
        CoreDelegateHelper.uiUtils.toast(
            "没有安装${ShareChannel.getChannelByChannelName(channelName)?.appName}客户端"
        )
    }

}
