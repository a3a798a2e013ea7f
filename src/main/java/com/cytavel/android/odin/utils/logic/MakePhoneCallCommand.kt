/*
 * Handles the web app's "makePhoneCall" command by opening the dialer with the given number. A
 * missing or non-string number, a missing activity or any exception ends it silently.
 */
package com.cytavel.android.odin.utils.logic

import android.content.Intent
import android.net.Uri
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class MakePhoneCallCommand : WebAppCommand {
    override fun name(): String = "makePhoneCall"
    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        try {
            val phoneNumber = params?.get("phoneNumber") as? String
            // 如果没电话号码，不拨打电话
            phoneNumber ?: return
            // ACTION_DIAL only fills in the dialer, so the user still places the call and no call
            // permission is needed.
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$phoneNumber")
            intent.setData(data)
            (webApp.activity ?: return).startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
