/*
 * Gives one lazily created data store named "vgo_native_web_store", shared process-wide.
 */
package com.cytavel.android.vgo.webview.commands

import com.vallenix.android.datastore.BaseDataStore

internal object VgoWebNativeStoreHelper {

    val store: BaseDataStore by lazy {
        BaseDataStore("vgo_native_web_store")
    }
}
