/*
 * Answers the page's "hasMicrophonePermission" bridge call. It checks RECORD_AUDIO through the
 * core permission helper and returns the boolean to the callback named by the "trigger" argument.
 * It only reports the state and requests nothing.
 */
package com.cytavel.android.odin.speech

import android.Manifest
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

internal class HasMicrophonePermissionCommand : WebAppCommand {
    override fun execute(webApp: IWebApp, arguments: Map<String, Any>?) {
        val callbackName = arguments.getTrigger()
        // The check uses the web view's context, so it needs no FragmentActivity, unlike the
        // dialog commands.
        val hasPermission =
            CoreDelegateHelper.easyPermission(51000002)
                .hasPermissions(webApp.webView.context, Manifest.permission.RECORD_AUDIO)

        webApp.callbackSuccess(callbackName, hasPermission)
    }

    override fun name(): String {
        return "hasMicrophonePermission"
    }

}
