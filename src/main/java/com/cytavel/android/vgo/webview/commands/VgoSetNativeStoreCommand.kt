/*
 * Writes the vgo_setNativeStoreData value under its key in the native store, then reports success.
 */
package com.cytavel.android.vgo.webview.commands

class VgoSetNativeStoreCommand: IVgoWebAppCommand<VgoSetNativeStoreBean, String> {
    override fun name(): String = "vgo_setNativeStoreData"

    override fun execute(data: VgoSetNativeStoreBean?, callback: IVgoWebCommandCallback<String>) {
        val params = data
        val key = params?.key
        if (key.isNullOrEmpty()) {
            callback.onError("key isNullOrEmpty")
            return
        }
        // Null or empty keys have already returned, so the !! cannot throw. A null editor skips
        // the write, but success is still sent.
        VgoWebNativeStoreHelper.store.getEdit()?.putString(params!!.key!!, params.value)?.apply()
        callback.onSuccess("success")
    }
}
