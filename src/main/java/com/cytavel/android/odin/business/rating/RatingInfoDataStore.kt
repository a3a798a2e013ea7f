/*
 * Persistent store for rating state: whether the user rated, the denial count, the last dialog
 * time, and per-page use records kept together as one JSON string.
 */
package com.cytavel.android.odin.business.rating

import com.vallenix.android.datastore.BaseDataStore
import com.bramenia.android.vgo.json.JsonMapperByMoshi

object RatingInfoDataStore : BaseDataStore("odin_rating_info_data_store") {
    var hasRate by bindDelegateField(false, version = "V1.2.0")
    var denyTimes by bindDelegateField(0, version = "V1.2.0")
    var lastShowRatingDialogTime by bindDelegateField(0L, version = "V1.2.0")

    var functionUseState by bindDelegateField("", version = "v1.2.0")

    /**
     * Parses a new map on every call, so edits to it are lost unless serialized back into
     * functionUseState. toMutableMap builds a LinkedHashMap, so the cast holds; a null parse
     * result gives an empty map.
     */
    fun getFunctionUseStates(): LinkedHashMap<String, FunctionUseState> {
        val map = JsonMapperByMoshi.jsonToMap(
            jsonStr = functionUseState,
            keyType = String::class.java,
            valueType = FunctionUseState::class.java,
        )
        return map?.toMutableMap() as LinkedHashMap<String, FunctionUseState>? ?: LinkedHashMap()
    }
}
