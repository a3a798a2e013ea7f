package com.cytavel.android.odin.business.basicfunc.ui

import com.cytavel.android.odin.speech.showPermissionDeniedTip
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * Permission-result callback; kind selects what it does. 11 answers the microphone request of a
 * speech command: when a permission was refused, the tip naming functionTitle is shown.
 */
class AlbumLaunchHandler(
    private val kind: Int,
    private val webApp: IWebApp,
    private val functionTitle: String?
) : (Map<String, Boolean>) -> Unit {

    override fun invoke(result: Map<String, Boolean>) {
        when (kind) {
            11 -> if (result.values.any { !it }) {
                showPermissionDeniedTip(webApp, functionTitle)
            }
        }
    }
}
