/*
 * Handles vgo_refreshOrionConfig by asking VgoOrionSdk to update either all config or only the
 * listed keys. It replies from the SDK's success or failure lambdas.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.kmp.orion.VgoOrionSdk

class VgoRefreshOrionConfigCommand : IVgoWebAppCommand<VgoRefreshOrionConfigBean, String> {

    override fun name() = "vgo_refreshOrionConfig"

    override fun execute(data: VgoRefreshOrionConfigBean?, callback: IVgoWebCommandCallback<String>) {
        // Null data or an empty key array triggers a full update, not an error.
        if(data?.refreshKeys.isNullOrEmpty()) {
            VgoOrionSdk.updateOrion({
                callback.onSuccess("")
            },{
                callback.onError(VgoRefreshOrionConfigBean.REFRESH_FAILED)
            })
        } else {
            // Reached only with at least one key, so the empty-array fallback only satisfies the
            // nullable type. Success sends an empty string, and failure sends REFRESH_FAILED.
            VgoOrionSdk.updateOrionKeys(data?.refreshKeys ?: arrayOf(),{
                callback.onSuccess("")
            },{
                callback.onError(VgoRefreshOrionConfigBean.REFRESH_FAILED)
            })
        }
    }
}
