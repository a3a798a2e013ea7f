/*
 * Web command answering with the cached string for the bean's key, or null when absent; a null
 * bean gets no answer.
 */
package com.cytavel.android.vgo.webview.commands

class VgoGetCacheDataCommand : IVgoWebAppCommand<VgoGetCacheDataBean, String?> {
    override fun name() = "vgo_getCacheData"

    override fun execute(bean: VgoGetCacheDataBean?, callback: IVgoWebCommandCallback<String?>) {
        bean?.apply {
            callback.onSuccess(VgoCommandCacheObject.cache[key])
        }
    }
}
