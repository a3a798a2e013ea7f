/*
 * Provides one shared BaseDataStore instance under a fixed store name.
 */
package com.cytavel.android.vgo.web.bundle

import com.vallenix.android.datastore.BaseDataStore

internal class ZipUpdateDataStore(name: String) : BaseDataStore(name) {
    companion object {
        /**
         * Exposes instance to Java as a static field.
         */
        @JvmField
        val instance = ZipUpdateDataStore("leo_zip_update_data_store")
    }
}
