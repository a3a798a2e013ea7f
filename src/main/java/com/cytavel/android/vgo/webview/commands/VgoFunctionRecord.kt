/*
 * Keeps a list of function use records in RecordDataStore, with one entry per type and the most
 * recently used last, by reading, changing and rewriting its JSON string.
 */
package com.cytavel.android.vgo.webview.commands

import com.vallenix.android.solar.log.L
import com.google.gson.reflect.TypeToken
import com.bramenia.android.vgo.json.JsonMapperByGson

object VgoFunctionRecord {

    /**
     * 添加功能使用记录
     */
    internal fun addRecord(type: Int) {
        val recordStore = RecordDataStore.instance

        // A null parse result becomes an empty list, so the first record starts a new list.
        val recordItemList: MutableList<FunctionRecordItem> =
            (JsonMapperByGson.jsonToList(
                recordStore.recordListRaw,
                object : TypeToken<List<FunctionRecordItem>>() {}
            ).orEmpty())
                .toMutableList()

        // 去重
        recordItemList.firstOrNull { it.type == type }?.let { recordItemList.remove(it) }

        // Example: stored [A at t1, B at t2] plus type A gives [B at t2, A at now].
        val newItem = FunctionRecordItem(type, System.currentTimeMillis())

        // 新加入到末尾，表示最新使用
        recordItemList.add(newItem)
        // 持久化
        recordStore.recordListRaw = JsonMapperByGson.listToJson(
            recordItemList,
            object : TypeToken<List<FunctionRecordItem>>() {}
        ) ?: ""

        // A null serialization is stored as an empty string rather than null.
        L.info("VgoFunctionRecord", "addRecord: $type")
    }
}
