/*
 * Persists the last saved log sequence number, defaulting to 0, in its own store.
 */
package com.cytavel.android.odin.frog

import com.vallenix.android.datastore.BaseDataStore

object FrogDataStore : BaseDataStore("odin_frog_data_store") {
    var frogSeqId by bindDelegateField(Long::class.javaObjectType, 0L, null, "V1.0.0")
}
