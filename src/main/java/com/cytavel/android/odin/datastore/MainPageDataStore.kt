/*
 * Caches two main-page objects as JSON strings in a named key-value store. The setters serialize
 * with Gson into delegated string fields, and the getters parse those strings back, so stored
 * values survive restarts while the objects themselves are never held in memory.
 */
package com.cytavel.android.odin.datastore

import com.vallenix.android.datastore.BaseDataStore
import com.cytavel.android.odin.business.mainpage.data.SelectedCompositionData
import com.cytavel.android.odin.business.mainpage.data.SyncCompositionData
import com.bramenia.android.vgo.json.JsonMapperByGson

object MainPageDataStore : BaseDataStore("main_page_data_store") {
    private var selectedComposition by bindDelegateField(String::class.java, "", null, "V1.4.0")
    private var syncComposition by bindDelegateField(String::class.java, "", null, "V1.4.0")

    fun getCachedSelectedComposition(): SelectedCompositionData? {
        // Parses again on every call, so each read reflects the latest stored string.
        return JsonMapperByGson.parseJsonObject(
            selectedComposition,
            SelectedCompositionData::class.java
        )
    }

    fun getCachedSyncComposition(): SyncCompositionData? {
        return JsonMapperByGson.parseJsonObject(
            syncComposition,
            SyncCompositionData::class.java
        )
    }

    fun setSelectedCompositionData(data: SelectedCompositionData) {
        // A null result from toJson is stored as the empty default, because the field is a
        // non-null String.
        selectedComposition =
            JsonMapperByGson.toJson(data, SelectedCompositionData::class.java) ?: ""
    }

    fun setSyncComposition(data: SyncCompositionData) {
        syncComposition =
            JsonMapperByGson.toJson(data, SyncCompositionData::class.java) ?: ""
    }
}
