/*
 * Bridge command that shows an image share dialog for an image URL or path plus text, and reports
 * the outcome to the page's trigger. The dialog receives the share data, page name and tracking
 * parameters, plus two callbacks: one for image loading failure and one for share results. Success
 * returns the chosen channel name. Failures return 700 for a failed share, 701 for any cancel and
 * 702 for an image that failed to load.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import androidx.fragment.app.FragmentActivity
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackFail
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.cytavel.android.solar.next.webapp.share.logic.ShareDialogCallback
import com.cytavel.android.solar.next.webapp.share.ui.ImageShareData
import com.cytavel.android.solar.next.webapp.share.ui.RenderShareImageDialog
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 图片分享命令
 */
class OdinShareAsImageCommand : WebAppCommand {
    override fun name() = "odinShareAsImage"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val activity = webApp.activity
        // Outside a FragmentActivity no dialog is shown and the page gets no callback.
        if (activity is FragmentActivity) {
            val url = params?.get("imageUrl") as? String ?: ""
            val path = params?.get("imagePath") as? String ?: ""
            val shareText = params?.get("text") as? String ?: ""

            val imageShareData = ImageShareData(
                url,
                path,
                shareText
            )
            val dialog = RenderShareImageDialog().apply {
                delegate = getShareDelegate(webApp, params.getTrigger())
                renderImageCallback = object : RenderShareImageDialog.RenderImageCallback {
                    override fun onLoadImageFailed() {
                        // 图片加载失败
                        webApp.callbackFail(params.getTrigger(), 702)
                    }
                }
                shareData = imageShareData
                pageName = params?.get("pageName") as? String ?: ""
                // frogParameters stays null when it is missing or is not a map.
                frogParameters = params?.get("frogParameters") as? Map<String, Any?>
            }
            CoreDelegateHelper
                .getUIUtils()
                .showDialog(activity, dialog)
        }
    }

    /**
     * The trigger is captured once when the dialog is built, so every result of this dialog
     * answers the same page call.
     */
    private fun getShareDelegate(webApp: IWebApp, trigger: String?) = object : ShareDialogCallback {
        override fun onShareSuccess(channelName: String) {
            // 分享成功
            webApp.callbackSuccess(trigger, channelName)
        }

        override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
            // 分享失败
            webApp.callbackFail(trigger, 700)
        }

        // Both the cancel button and a cancelled channel share report 701, so the page cannot tell
        // them apart.
        override fun onCancelClick() {
            // 点击取消
            webApp.callbackFail(trigger, 701)
        }

        override fun onShareCancel(channelName: String) {
            // 分享取消
            webApp.callbackFail(trigger, 701)
        }

        // A channel click is not a result: the trigger hears once the share succeeds, fails or is
        // cancelled.
        override fun onShareChannelClick(channelName: String) {
            // 点击分享渠道
        }
    }
}
