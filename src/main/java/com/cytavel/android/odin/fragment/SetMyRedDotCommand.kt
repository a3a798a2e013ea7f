/*
 * Web-app command odinSetMyRedDot that stores whether the my-tab red dot should show and
 * broadcasts that flag on odinSetMyRedDotEvent.
 */
package com.cytavel.android.odin.fragment

import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.datastore.OdinDataStore
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

class SetMyRedDotCommand : WebAppCommand {
    override fun name(): String {
        return "odinSetMyRedDot"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        // Null params, a missing key, or a non-Boolean value such as the string "true" all count
        // as false.
        val needShowMessage = (params?.get("needShow") as? Boolean) ?: false
        OdinDataStore.needShowMyRedDot = needShowMessage
        LiveEventBus.get<Boolean>("odinSetMyRedDotEvent").post(needShowMessage)
    }
}
