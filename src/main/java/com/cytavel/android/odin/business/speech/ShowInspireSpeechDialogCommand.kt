/*
 * Handles a web bridge command that opens the inspire speech recognition dialog and sends the
 * recognized text back to the web page. execute records the page name for logging. When
 * RECORD_AUDIO is already granted it shows the dialog at once. Otherwise it passes
 * showSpeechDialog to the shared requestPermission flow, which calls it after a grant.
 */
package com.cytavel.android.odin.business.speech

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.speech.ui.InspireRecognitionDialog
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.utils.OdinEasyPermission
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.cytavel.android.odin.webapp.bridge.callbackSuccessWithObject
import com.bramenia.android.vgo.webappinterface.IWebApp
import org.json.JSONObject

/**
 * 启发接口接入语音识别
 */
internal class ShowInspireSpeechDialogCommand : WebAppCommand {
    override fun name() = "showInspireSpeechDialog"

    private fun showSpeechDialog(app: IWebApp, params: Map<String, Any?>?) {
        val activity: FragmentActivity = getFragmentActivity(app)
        val dialog = InspireRecognitionDialog()
        /**
         * data   String   识别文字
         * needEdit  Boolean
         */
        dialog.onFinished = { msg: String, needEdit: Boolean ->
            val data = JSONObject().apply {
                // For example, msg "hello" with needEdit true is sent as the string
                // {"data":"hello","needEdit":true}.
                put("data", msg)
                put("needEdit", needEdit)
            }
            app.callbackSuccessWithObject(params.getTrigger(), data.toString())
        }
        CoreDelegateHelper.getUIUtils().showDialog(activity, dialog)
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        val pageName = params?.get("pageName")
        // A missing pageName yields the text "null", because toString on a null Any? returns that.
        pagePath = pageName.toString()
        val hasPermission = OdinEasyPermission.hasPermissions(webApp.activity!!, Manifest.permission.RECORD_AUDIO)
        if (hasPermission) {
            showSpeechDialog(webApp, params)
        } else {
            requestPermission(webApp, params.getTrigger(), ::showSpeechDialog, params)
        }
    }
}
