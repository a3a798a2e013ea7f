/*
 * Holds one publicly writable string field in its own named key-value store.
 */
package com.cytavel.android.odin.datastore

import com.vallenix.android.datastore.BaseDataStore

object OrionDataStore : BaseDataStore("orion_data_store") {
    var originData by bindDelegateField(String::class.java, "", null, "V1.0.0")
}
