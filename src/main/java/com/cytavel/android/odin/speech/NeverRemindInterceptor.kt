/*
 * Reacts to the permission helper reporting the never-remind state by showing the microphone
 * denied tip with functionTitle. The request object itself is not read.
 */
package com.cytavel.android.odin.speech

import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.solar.next.core.utils.NeverRemindEvent
import com.bramenia.android.vgo.webappinterface.IWebApp

internal class NeverRemindInterceptor(
    val webApp: IWebApp,
    val functionTitle: String?
) : NeverRemindEvent {
    override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
        showPermissionDeniedTip(webApp, functionTitle)
    }

}
