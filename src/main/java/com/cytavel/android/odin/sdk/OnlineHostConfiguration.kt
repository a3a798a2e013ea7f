/*
 * Answers Configuration.useOnlineHost on each call by asking the URL utils delegate from
 * OdinDelegateHelper whether the host is online.
 */
package com.cytavel.android.odin.sdk

import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.klog.Configuration

class OnlineHostConfiguration : Configuration {
    override fun useOnlineHost(): Boolean {
        return OdinDelegateHelper.getUrlUtilsDelegate().isHostOnline()
    }
}
