/*
 * Opens the web-app share dialog over the page's activity and reports each outcome back to the
 * page by loading a callback URL into the web app. showShareDialog shows the dialog fragment, then
 * gives it a session built from the info URL, the parsed share JSON and the page's frogPage, and
 * then a delegate. The cancel button, a cancelled channel share and a failed share all load the
 * error callback, and a success loads the success callback. A channel click loads a per-platform
 * click callback. Any callback left null makes that outcome silent.
 */
package com.cytavel.android.odin.webapp.share.logic

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.cytavel.android.solar.next.core.utils.FragmentUtils
import com.cytavel.android.solar.next.webapp.share.ShareChannel
import com.cytavel.android.solar.next.webapp.share.logic.ShareUtil
import com.cytavel.android.odin.webapp.share.ui.OdinWebAppShareDialog
import com.cytavel.android.odin.webapp.share.ui.ShareDialogData
import com.bramenia.android.common.webview.bean.SharePlatform
import com.bramenia.android.vgo.basewebapi.webapi.BaseWebAppApi
import com.bramenia.android.vgo.json.JsonMapperByGson
import com.bramenia.android.vgo.webappinterface.IWebApp

object ShowWebShareWindowHelper {
    /**
     * A null infoUrl is stored as an empty string, and shareInfoJson is parsed with Gson into a
     * JsonObject for the dialog.
     */
    fun showShareDialog(
        webApp: IWebApp,
        infoUrl: String?,
        shareInfoJson: String?,
        shareClickCallback: String? = null,
        shareSuccessCallback: String? = null,
        shareErrorCallback: String? = null,
    ) {
        // The activity must be a FragmentActivity or this cast throws. The share info goes in the
        // dialog's session, and every outcome reaches the page only through the delegate below.
        FragmentUtils.showFragment(
            webApp.activity as FragmentActivity,
            OdinWebAppShareDialog::class.java, Bundle()
        )
            .also { it.session = ShareDialogData(shareInfoUrl = infoUrl ?: "", shareInfoJson = JsonMapperByGson.parseJsonObject(shareInfoJson, JsonObject::class.java), frogPage = webApp.frogPage) }
            .shareDelegate = object : ShareDialogCallback {
                override fun onCancelClick() {
                    shareErrorCallback?.let { webApp.loadUrl(it) }
                }

                // A cancelled channel share loads the same error URL as the cancel button and a
                // failure, so the page cannot tell these three cases apart.
                override fun onShareCancel(channelName: String) {
                    shareErrorCallback?.let { webApp.loadUrl(it) }
                }

                override fun onShareChannelClick(channelName: String) {
                    val sharePlatform = ShareUtil.getSharePlatformByChannel(
                        ShareChannel.getChannelByChannelName(channelName)
                    )
                    // MOMENTS is reported as "pyq". Every other platform reports its enum name in
                    // lowercase, and a channel that maps to no platform gives null.
                    val platformName = if (sharePlatform == SharePlatform.MOMENTS) {
                        "pyq"
                    } else {
                        sharePlatform?.name?.lowercase()
                    }
                    val callback = BaseWebAppApi.getShareCallback(shareClickCallback, platformName)
                    // A null or blank callback from getShareCallback loads nothing, which also
                    // covers a missing shareClickCallback.
                    if (!callback.isNullOrBlank()) webApp.loadUrl(callback)
                }

                override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
                    shareErrorCallback?.let { webApp.loadUrl(it) }
                }

                override fun onShareSuccess(channelName: String) {
                    shareSuccessCallback?.let { webApp.loadUrl(it) }
                }
            }
    }

}
