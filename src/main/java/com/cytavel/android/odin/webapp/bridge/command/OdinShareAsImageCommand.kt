/*
 * Shows a share dialog that renders an image from a URL or local path, together with text, and
 * reports the outcome on the page's trigger. execute builds ImageShareData from the params and
 * attaches a fresh share delegate plus an image-load callback to a new RenderShareImageDialog. It
 * then sets the page name and tracking parameters and shows the dialog through uiUtils. Replies
 * come later from the dialog: success with a channel name, or failure with 700, 701 or 702.
 */
package com.cytavel.android.odin.webapp.bridge.command

import androidx.fragment.app.FragmentActivity
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.bridge.callbackFail
import com.cytavel.android.odin.webapp.bridge.callbackSuccess
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.cytavel.android.odin.webapp.share.logic.ShareDialogCallback
import com.cytavel.android.odin.webapp.share.ui.ImageShareData
import com.cytavel.android.odin.webapp.share.ui.RenderShareImageDialog
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 分享卡片
 */
class OdinShareAsImageCommand : WebAppCommand {

    override fun name() = "odinShareAsImage"

    /**
     * Maps dialog outcomes to replies on the page's trigger: 701 for either kind of cancel, 700
     * for a failed share, and the channel name on a successful share; a channel click sends none.
     */
    private fun getShareDelegate(webApp: IWebApp, trigger: String?): ShareDialogCallback =
        object : ShareDialogCallback {
            override fun onCancelClick() {
                webApp.callbackFail(trigger, 701)
            }

            override fun onShareCancel(channelName: String) {
                webApp.callbackFail(trigger, 701)
            }

            override fun onShareChannelClick(channelName: String) {
            }

            override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
                webApp.callbackFail(trigger, 700)
            }

            override fun onShareSuccess(channelName: String) {
                webApp.callbackSuccess(trigger, channelName)
            }
        }

    /**
     * Without a FragmentActivity host the method returns before any dialog exists, and the page
     * gets no reply.
     */
    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        val activity = webApp.activity as? FragmentActivity ?: return
        val imageUrl = (params?.get("imageUrl") as? String) ?: ""
        val imagePath = (params?.get("imagePath") as? String) ?: ""
        val text = (params?.get("text") as? String) ?: ""
        // Missing or non-string imageUrl, imagePath and text become empty strings. The dialog
        // decides which image source to use.
        val imageShareData = ImageShareData(
            imageUrl = imageUrl,
            imagePath = imagePath,
            text = text
        )
        val shareDialog = RenderShareImageDialog()
        // Both callbacks capture webApp and this call's trigger, so each dialog answers only the
        // request that opened it.
        shareDialog.delegate = getShareDelegate(webApp, params.getTrigger())
        // An image that fails to load is reported as 702, separate from the share outcomes 700 and
        // 701.
        shareDialog.renderImageCallback = object : RenderShareImageDialog.RenderImageCallback {
            override fun onLoadImageFailed() {
                webApp.callbackFail(params.getTrigger(), 702)
            }
        }
        shareDialog.shareData = imageShareData
        shareDialog.pageName = (params?.get("pageName") as? String) ?: ""

        // Because of generic erasure, any Map passes this cast whatever its key and value types,
        // while a non-map value or a missing entry gives null.
        shareDialog.frogParameters = params?.get("frogParameters") as? Map<Any?, Any?>

        // The dialog must be fully configured before it is shown, since its callbacks and share
        // data are read from these fields.
        CoreDelegateHelper.uiUtils.showDialog(activity, shareDialog)
    }
}
