/*
 * Reads and writes EnglishCheckCameraResultData as a JSON object whose only recognized key is
 * queryId. fromJson walks every key, keeps the last queryId it sees and skips all others. After
 * the object closes, it fails if queryId was absent or explicitly null. toJson emits just that one
 * key.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EnglishCheckCameraResultDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<EnglishCheckCameraResultData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("queryId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "queryId")

    override fun toString(): String = buildString(50) {
        append(
                "GeneratedJsonAdapter(").append("EnglishCheckCameraResultData").append(')')
    }

    override fun fromJson(reader: JsonReader): EnglishCheckCameraResultData {
        var queryId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for queryId and -1 for any other key, so
            // {"queryId":"a","extra":5} yields queryId "a" and discards extra.
            when (reader.selectName(options)) {
                0 -> queryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "queryId", "queryId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EnglishCheckCameraResultData(
            queryId = queryId ?: throw Util.missingProperty("queryId", "queryId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EnglishCheckCameraResultData?) {
        // A null value throws rather than being written as JSON null; wrapping the adapter with
        // nullSafe allows nulls.
        if (value_ == null) {
            throw java.lang.NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("queryId")
        stringAdapter.toJson(writer, value_.queryId)
        writer.endObject()
    }
}
