/*
 * Fetches share info from a remote URL on demand, calling GetWebShareInfoApi synchronously on the
 * calling thread. A blank URL or a thrown exception produces a toast and a null result. The toast
 * text depends on whether the device has a network connection.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

class RemoteShareDataProvider(private val shareInfoUrl: String? = null) : IDataProvider<WebAppShareInfo> {
    override fun getShareInfo(channelName: String): WebAppShareInfo? {
        if (!shareInfoUrl.isNullOrBlank()) {
            try {
                // Uses an empty base URL and passes the whole shareInfoUrl as the path. If the API
                // returns null, that null is returned without a toast.
                return CoreDelegateHelper.apiFactory.createService(GetWebShareInfoApi::class.java, "")
                    .getShareInfo(shareInfoUrl)
            } catch (e: Exception) {
                L.error(this, "getShareInfo $shareInfoUrl failed")
            }
        }
        // Reached only when the URL is null or blank, or when the request threw.
        showNetErrorToast()
        return null
    }

    private fun showNetErrorToast() {
        CoreDelegateHelper.apply {
            if (deviceConfig.isNetworkAvailable()) {
                uiUtils.toast("小猿出故障了，正在修复中")
            } else {
                uiUtils.toast("你的网络罢工了")
            }
        }
    }
}
