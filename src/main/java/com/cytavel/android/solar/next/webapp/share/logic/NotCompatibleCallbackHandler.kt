/*
 * Turns a VERSION_NOT_COMPATIBLE share failure into a toast telling the user that the channel's
 * app version is not compatible.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ShareChannel

internal class NotCompatibleCallbackHandler : ShareFailCallbackHandler() {

    override fun canHandle(channelName: String, shareFailData: IShareFailData): Boolean {
        // Matches by equality with the ChannelFailData constant, so any other fail data is left to
        // other handlers.
        return shareFailData == ChannelFailData.VERSION_NOT_COMPATIBLE
    }

    override fun handle(channelName: String, shareFailData: IShareFailData) {
        toastNotCompatible(channelName)
    }

    private fun toastNotCompatible(channelName: String) {
        // For an unknown channel name the lookup yields null, and the string template then prints
        // the text "null" in place of the app name.
        CoreDelegateHelper.uiUtils.toast(
            "${ShareChannel.getChannelByChannelName(channelName)?.appName}版本不兼容"
        )
    }

}
