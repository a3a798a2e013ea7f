/*
 * Gives Orion its settings for this app. Debug mode and online host both come from the same
 * isHostOnline check, so isDebuggable is always the opposite of useOnlineHost.
 */
package com.cytavel.android.odin.utils.logic

import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.bramenia.kmp.orion.VgoOrionExtraItem
import com.bramenia.kmp.orion.VgoOrionParams

class OdinOrionParams : VgoOrionParams {

    override val isDebuggable: Boolean
        get() = !OdinDelegateHelper.getUrlUtilsDelegate().isHostOnline()

    override fun useOnlineHost(): Boolean {
        return OdinDelegateHelper.getUrlUtilsDelegate().isHostOnline()
    }

    override fun requireCacheKey(): String {
        return "odin-orion-cache"
    }

    override fun requireExtraInfo(): Array<VgoOrionExtraItem> {
        return arrayOf()
    }
}
