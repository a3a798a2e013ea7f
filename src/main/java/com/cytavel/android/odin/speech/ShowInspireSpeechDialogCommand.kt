/*
 * Handles the "showInspireSpeechDialog" bridge call. It records the page name for analytics, then
 * opens the inspire recognition dialog at once if RECORD_AUDIO is already granted. Otherwise it
 * goes through requestPermission, passing showSpeechDialog as the action for the grant path. The
 * dialog's result goes back to the page through an InspireSpeechCallback.
 */
package com.cytavel.android.odin.speech

import android.Manifest
import com.cytavel.android.odin.speech.ui.InspireRecognitionDialog
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

internal class ShowInspireSpeechDialogCommand : WebAppCommand {

    override fun execute(webApp: IWebApp, arguments: Map<String, Any>?) {
        // Set first because the permission flow and both click observers build their event paths
        // from this shared value.
        currentPageName = arguments?.get("pageName").toString()
        if (CoreDelegateHelper.easyPermission(51000002)
                .hasPermissions(webApp.webView.context, Manifest.permission.RECORD_AUDIO)
        ) {
            showSpeechDialog(webApp, arguments)
        } else {
            // No functionTitle is given here, unlike the speech recognition command, so the
            // default null reaches the denial handlers.
            requestPermission(webApp, arguments, getTrigger(arguments), ::showSpeechDialog)
        }
    }

    private fun showSpeechDialog(webApp: IWebApp, params: Map<String, Any?>?) {
        // Hosts the dialog on the web app's activity when it is a FragmentActivity, else on the
        // activity manager's current one.
        getFragmentActivity(webApp).run {
            val speechCallback = InspireSpeechCallback(this@ShowInspireSpeechDialogCommand, webApp, params)
            val speechDialog = InspireRecognitionDialog().apply {
                onFinished = speechCallback
            }
            CoreDelegateHelper.getUIUtils().showDialog(this, speechDialog)
        }
    }

    override fun name(): String {
        return "showInspireSpeechDialog"
    }

}
