/*
 * Handles the web app's request for a two-button alert dialog. It reads the title, description and
 * button labels from params and builds an AlertDialogDelegate. It reports the pressed button back
 * to the web app as a success callback on the request's trigger, with "confirm" or "cancel" as the
 * result.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import androidx.fragment.app.FragmentActivity

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

class OdinShowCommonAlertDialogCommand: WebAppCommand {
    override fun name(): String = "odinShowCommonAlertDialog"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        // Missing or non-string values fall back to an empty string, so a call with null params
        // still builds a dialog.
        val mainTitle = params?.get("mainTitle") as? String ?: ""
        val description = params?.get("description") as? String ?: ""
        val confirmString = params?.get("confirmString") as? String ?: ""
        val cancelString = params?.get("cancelString") as? String ?: ""
        // The dialog stays dismissable unless params carry a Boolean false; a string "false" fails
        // the cast and leaves it true.
        val cancelable = params?.get("cancelable") as? Boolean ?: true
        val dialog = AlertDialogDelegate.Builder()
            .mainTitle(mainTitle)
            .description(description)
            .confirmString(confirmString)
            .onConfirmation { webApp.callbackSuccess(params.getTrigger(), "confirm") }
            .cancelString(cancelString)
            .onCancel { webApp.callbackSuccess(params.getTrigger(), "cancel") }
            .cancelable(cancelable)
            .build()
        CoreDelegateHelper.getUIUtils().showDialog(webApp.activity as? FragmentActivity, dialog)
    }
}
