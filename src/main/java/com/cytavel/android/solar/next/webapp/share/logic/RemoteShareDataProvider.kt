/*
 * Loads WebAppShareInfo from the network at shareInfoUrl through GetWebShareInfoApi. A null or
 * blank URL, or any exception from the request, ends in an error toast and a null result.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

internal class RemoteShareDataProvider(
    private val shareInfoUrl: String? = null,
) : IDataProvider<WebAppShareInfo> {

    override fun getShareInfo(channelName: String): WebAppShareInfo? {
        val url = shareInfoUrl
        // Copying into a local val lets the null check smart-cast; a blank URL skips the request,
        // the same as null.
        if (url != null && url.isNotBlank()) {
            try {
                // The result is returned as is, so a null from the API comes back as null without
                // any toast.
                return CoreDelegateHelper.apiFactory
                    .createService(GetWebShareInfoApi::class.java, SOLAR_PRODUCT_ID, "")
                    .getShareInfo(url)
            } catch (e: Exception) {
                // The exception is caught and logged, and control falls through to the toast
                // below.
                L.error(this, "getShareInfo $url failed")
            }
        }
        // Reached only when the URL is null or blank, or when the request threw.
        showNetErrorToast()
        return null
    }

    private fun showNetErrorToast() {
        // With the network up the toast reports a service fault; with it down, the toast reports a
        // network problem.
        if (CoreDelegateHelper.deviceConfig.isNetworkAvailable()) {
            CoreDelegateHelper.uiUtils.toast("小猿出故障了，正在修复中")
        } else {
            CoreDelegateHelper.uiUtils.toast("你的网络罢工了")
        }
    }


}
