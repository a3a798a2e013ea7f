/*
 * Handles the "showSpeechRecognitionDialog" bridge call. It stores the page name, reads
 * functionTitle, and shows the speech recognition dialog directly when RECORD_AUDIO is granted.
 * Otherwise it routes through requestPermission with showSpeechDialog as the grant action. The
 * dialog's finish callback is an ActionDispatcher built from the web app, this command and the raw
 * params.
 */
package com.cytavel.android.odin.speech

import android.Manifest
import com.cytavel.android.odin.business.gradesetting.ActionDispatcher
import com.cytavel.android.odin.speech.ui.SpeechRecognitionDialog
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

internal class ShowSpeechRecognitionCommand : WebAppCommand {

    override fun execute(webApp: IWebApp, rawParams: Map<String, Any>?) {
        currentPageName = rawParams?.get("pageName").toString()
        // A missing or non-String "functionTitle" becomes "", and that text later appears in the
        // denied and never-remind tips.
        val functionTitle = rawParams?.get("functionTitle") as? String ?: ""
        if (CoreDelegateHelper.easyPermission(51000002)
                .hasPermissions(webApp.webView.context, Manifest.permission.RECORD_AUDIO)
        ) {
            showSpeechDialog(webApp, rawParams)
        } else {
            requestPermission(webApp, rawParams, getTrigger(rawParams), ::showSpeechDialog, functionTitle)
        }
    }

    private fun showSpeechDialog(webApp: IWebApp, params: Map<String, Any?>?) {
        getFragmentActivity(webApp).run {
            // The command itself is handed over so the dispatcher can reach the command's
            // getTrigger extension with these params.
            val speechCallback = ActionDispatcher(webApp, this@ShowSpeechRecognitionCommand, params)
            val speechDialog = SpeechRecognitionDialog().apply {
                speechFinishCallback = speechCallback
            }
            CoreDelegateHelper.getUIUtils().showDialog(this, speechDialog)
        }
    }

    override fun name(): String {
        return "showSpeechRecognitionDialog"
    }

}
