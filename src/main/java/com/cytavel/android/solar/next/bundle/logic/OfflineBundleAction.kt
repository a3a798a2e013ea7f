/*
 * Runs as a no-argument function: mode 0 writes a debug log with the URL's path, and any other
 * mode shows the whole URL as a toast.
 */
package com.cytavel.android.solar.next.bundle.logic

import android.net.Uri
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class OfflineBundleAction(val url: String, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 ->{
                WebBundleHookManager.debugLog("命中离线包\n " + Uri.parse(url).path)
            }
            else -> {
                CoreDelegateHelper.getUIUtils().toast(url)
            }
        }
    }
}
