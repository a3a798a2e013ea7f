/*
 * Handles the showCommonAlertDialog bridge request: reads dialog text, cancelability and theme
 * from params, builds an alert dialog and reports which button was pressed back to the page.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import androidx.fragment.app.FragmentActivity
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.cytavel.android.solar.next.core.utils.LEO_PRODUCT_ID
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

class ShowCommonAlertDialogCommand : WebAppCommand {

    override fun name(): String {
        return "showCommonAlertDialog"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        // Missing or mistyped params become empty strings, and cancelable defaults to true.
        val mainTitle = params?.get("mainTitle") as? String ?: ""
        val description = params?.get("description") as? String ?: ""
        val confirmString = params?.get("confirmString") as? String ?: ""
        val cancelString = params?.get("cancelString") as? String ?: ""
        val cancelable = params?.get("cancelable") as? Boolean ?: true
        val theme = params?.get("theme") as? String ?: ""
        // Only "solar" and "leo" pick a fixed product; any other theme, including the empty
        // default, uses the host product id.
        val themeColor = when (theme) {
            "solar" -> SOLAR_PRODUCT_ID
            "leo" -> LEO_PRODUCT_ID
            else -> CoreDelegateHelper.getAppConfig().hostProductId
        }

        val dialog = AlertDialogDelegate.Builder()
            .mainTitle(mainTitle)
            .description(description)
            .confirmString(confirmString)
            .onConfirmation { webApp.callbackSuccess(params.getTrigger(), "confirm") }
            .cancelString(cancelString)
            .onCancel { webApp.callbackSuccess(params.getTrigger(), "cancel") }
            .cancelable(cancelable)
            .themeColor(themeColor)
            .build()
        // A host activity that is not a FragmentActivity is passed to showDialog as null.
        CoreDelegateHelper.getUIUtils().showDialog(webApp.activity as? FragmentActivity, dialog)
    }
}
