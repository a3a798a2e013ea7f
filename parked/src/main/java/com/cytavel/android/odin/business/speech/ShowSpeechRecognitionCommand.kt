package com.cytavel.android.odin.business.speech

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.business.speech.ui.SpeechRecognitionDialog
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.utils.OdinEasyPermission
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.cytavel.android.odin.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 接入语音识别
 */
internal class ShowSpeechRecognitionCommand : WebAppCommand {
    override fun name() = "showSpeechRecognitionDialog"

    private fun showSpeechDialog(app: IWebApp, params: Map<String, Any>?) {
        val activity: FragmentActivity = app.getFragmentActivity()
        val dialog = SpeechRecognitionDialog()
        dialog.onResult = { msg: String ->
            app.callbackSuccess(getTrigger(params), msg)
        }
        CoreDelegateHelper.getUIUtils().showDialog(activity, dialog)
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val pageName = params?.get("pageName")
        // Set before the branch. Null params or a missing pageName yields the string "null".
        pagePath = pageName.toString()
        val hasPermission = OdinEasyPermission.hasPermissions(webApp.activity, Manifest.permission.RECORD_AUDIO)
        if (hasPermission) {
            showSpeechDialog(webApp, params)
        } else {
            // Without permission, the dialog opener and params are handed to requestPermission.
            requestPermission(webApp, getTrigger(params), ::showSpeechDialog, params)
        }
    }
}
