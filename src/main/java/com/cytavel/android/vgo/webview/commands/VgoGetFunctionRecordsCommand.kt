/*
 * Web command that answers with every stored function record, parsed from RecordDataStore's JSON
 * string, in least to most recently used order, since VgoFunctionRecord.addRecord appends the
 * newest last.
 */
package com.cytavel.android.vgo.webview.commands

import com.google.gson.reflect.TypeToken
import com.bramenia.android.vgo.json.JsonMapperByGson

class VgoGetFunctionRecordsCommand : IVgoWebAppCommand<GetFunctionRecordsBean, List<FunctionRecordItem>> {
    override fun name() = "vgo_getFunctionRecords"

    override fun execute(
        bean: GetFunctionRecordsBean?,
        callback: IVgoWebCommandCallback<List<FunctionRecordItem>>
    ) {
        val recordStore = RecordDataStore.instance

        // The bean is ignored, and a null parse result is answered as an empty list.
        val recordItemList: List<FunctionRecordItem> =
            JsonMapperByGson.jsonToList(
                recordStore.recordListRaw,
                object : TypeToken<List<FunctionRecordItem>>() {}
            ).orEmpty()
        callback.onSuccess(recordItemList)
    }
}
