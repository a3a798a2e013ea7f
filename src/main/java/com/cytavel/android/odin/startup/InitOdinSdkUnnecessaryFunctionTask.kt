/*
 * Starts optional startup work in sequence: an NTP time sync, a font-scale update, then a web
 * bundle sync.
 */
package com.cytavel.android.odin.startup

import com.cytavel.android.odin.sdk.util.logic.NtpSyncLogic
import com.cytavel.android.solar.next.compose.ui.updateFontScale
import com.cytavel.android.vgo.web.bundle.OnBundleUpdateListener
import com.cytavel.android.vgo.web.bundle.WebBundleManager

// 不是必须启动的功能统一加在这里
internal class InitOdinSdkUnnecessaryFunctionTask : IDelayInitTask {
    override fun run() {
        NtpSyncLogic.syncTime()
        updateFontScale()

        // The listener discards the reported project list, so no code here reacts to bundle
        // updates.
        WebBundleManager.sync(object : OnBundleUpdateListener { override fun onBundlesUpdated(projects: ArrayList<String>) = Unit })
    }
}
