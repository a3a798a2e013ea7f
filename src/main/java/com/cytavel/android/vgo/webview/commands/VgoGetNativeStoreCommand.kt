/*
 * Answers vgo_getNativeStoreData by looking up the request's key in VgoWebNativeStoreHelper's
 * store; null data or an empty key goes to onError instead.
 */
package com.cytavel.android.vgo.webview.commands

class VgoGetNativeStoreCommand : IVgoWebAppCommand<VgoGetNativeStoreBean, String> {

    override fun name() = "vgo_getNativeStoreData"

    override fun execute(data: VgoGetNativeStoreBean?, callback: IVgoWebCommandCallback<String>) {
        if (data?.key.isNullOrEmpty()) {
            callback.onError("key isNullOrEmpty")
        } else {
            // A missing entry, or a null from getString, reaches the page as an empty string.
            val result =
                VgoWebNativeStoreHelper.store.sp.getString(
                    data?.key ?: "",
                    ""
                ) ?: ""
            callback.onSuccess(result)
        }
    }

}
