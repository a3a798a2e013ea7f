/*
 * Checks whether RECORD_AUDIO is already granted to the web app's activity and returns that
 * boolean to the web page as a success result, without asking for the permission.
 */
package com.cytavel.android.odin.business.speech

import android.Manifest
import com.cytavel.android.odin.utils.OdinEasyPermission
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.cytavel.android.odin.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

internal class HasMicrophonePermissionCommand : WebAppCommand {
    override fun name(): String {
        return "hasMicrophonePermission"
    }

    /**
     * @param params 该命令不会用到
     */
    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        // The !! throws if no activity is attached to the web app.
        val hasPermission =
            OdinEasyPermission.hasPermissions(webApp.activity!!, Manifest.permission.RECORD_AUDIO)
        webApp.callbackSuccess(params.getTrigger(), hasPermission)
    }
}
