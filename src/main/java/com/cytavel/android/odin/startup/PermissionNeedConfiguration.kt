/*
 * Klog configuration whose online-host answer is read from the URL utils delegate on every call.
 */
package com.cytavel.android.odin.startup

import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.klog.Configuration

class PermissionNeedConfiguration : Configuration {
    override fun useOnlineHost(): Boolean = OdinDelegateHelper.getUrlUtilsDelegate().isHostOnline()
}
