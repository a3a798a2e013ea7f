/*
 * Answers vgo_getOrionConfig with whatever VgoOrionHelper.getSourceData returns for one key, which
 * may be null.
 */
package com.cytavel.android.vgo.webview.commands

import com.cytavel.android.vgo.webview.commands.utils.VgoOrionHelper

class VgoGetOrionConfigCommand : IVgoWebAppCommand<VgoGetOrionConfigBean, Any?> {

    override fun name() = "vgo_getOrionConfig"

    override fun execute(data: VgoGetOrionConfigBean?, callback: IVgoWebCommandCallback<Any?>) {
        // With null data or a null orionKey, neither onSuccess nor onError is called, so the page
        // gets no reply.
        if (data != null) {
            data.orionKey?.let { key ->
                callback.onSuccess(VgoOrionHelper.getSourceData(key))
            }
        }
    }
}
