/*
 * Keeps the function-record list as one raw string in a named BaseDataStore, read and written
 * through recordListRaw on the shared instance.
 */
package com.cytavel.android.vgo.webview.commands

import com.vallenix.android.datastore.BaseDataStore

/**
 * Record DataStore
 */
internal class RecordDataStore(name: String) : BaseDataStore(name) {

    var recordListRaw by recordListDelegate

    companion object {

        val instance = RecordDataStore("leo_function_record_data_store")

        private val recordListDelegate = instance.bindDelegateField(
            String::class.java,
            "",
            null,
            "V3.108.0"
        )
    }
}
