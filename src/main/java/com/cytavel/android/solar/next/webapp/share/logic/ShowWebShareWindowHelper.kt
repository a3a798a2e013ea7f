/*
 * Opens the share dialog for a web app and sends the dialog's events back to the page as callback
 * strings loaded into the web app. When the web app's activity is not a FragmentActivity, nothing
 * is shown and no callback fires. Click events carry a lowercase platform name. Cancel, dismiss
 * and failure all load the single error callback, and success loads the success callback.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.cytavel.android.solar.next.core.utils.FragmentUtils
import com.cytavel.android.solar.next.webapp.share.ShareChannel
import com.cytavel.android.solar.next.webapp.share.ui.OdinWebAppShareDialog
import com.cytavel.android.solar.next.webapp.share.ui.ShareDialogData
import com.bramenia.android.common.webview.bean.SharePlatform
import com.bramenia.android.vgo.basewebapi.webapi.BaseWebAppApi
import com.bramenia.android.vgo.json.JsonMapperByGson
import com.bramenia.android.vgo.webappinterface.IWebApp

object ShowWebShareWindowHelper {

    /**
     * 展示分享弹窗
     */
    fun showShareDialog(webApp: IWebApp, infoUrl: String?, shareInfoJson: String?, shareClickCallback: String? = null, shareSuccessCallback: String? = null, shareErrorCallback: String? = null) {
        val activity = webApp.activity
        if (activity is FragmentActivity) {
            val dialog = FragmentUtils.showFragment(activity, OdinWebAppShareDialog::class.java, Bundle())
            // A null infoUrl becomes an empty string. The JSON text is parsed here with Gson
            // before the dialog gets it.
            dialog.session = ShareDialogData(shareInfoUrl = infoUrl ?: "", shareInfoJson = JsonMapperByGson.parseJsonObject(shareInfoJson, JsonObject::class.java), frogPage = webApp.frogPage)
            dialog.shareDelegate = object : ShareDialogCallback {

                override fun onShareChannelClick(channelName: String) {
                    // 朋友圈使用 pyq 作为平台标识
                    val sharePlatform = ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName))
                    // The enum name is lowercased, so QQ becomes "qq". A channel with no platform
                    // leaves the string null.
                    var sharePlatformStr = sharePlatform?.name?.lowercase()
                    if (SharePlatform.MOMENTS == sharePlatform) {
                        sharePlatformStr = "pyq"
                    }
                    // Loads whatever BaseWebAppApi.getShareCallback builds from the click callback
                    // and the platform string, and skips a null or blank result.
                    BaseWebAppApi.getShareCallback(shareClickCallback, sharePlatformStr)?.takeIf { it.isNotBlank() }?.let { webApp.loadUrl(it) }
                }

                override fun onShareCancel(channelName: String) {
                    // A null error callback makes cancel, dismiss and failure silent. All three
                    // load the same string, so the page cannot tell them apart.
                    shareErrorCallback?.let { webApp.loadUrl(it) }
                }

                override fun onCancelClick() {
                    shareErrorCallback?.let { webApp.loadUrl(it) }
                }

                override fun onShareFail(channelName: String, data: IShareFailData?) {
                    shareErrorCallback?.let { webApp.loadUrl(it) }
                }

                override fun onShareSuccess(channelName: String) {
                    shareSuccessCallback?.let { webApp.loadUrl(it) }
                }

            }
        }
    }
}
