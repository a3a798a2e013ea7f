/*
 * Serializes SyncCheckRequest as a one-key JSON object holding queryId and parses it back,
 * skipping any other keys. Parsing throws if queryId is absent or null, and writing throws if the
 * value itself is null.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SyncCheckRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SyncCheckRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("queryId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "queryId")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("SyncCheckRequest").append(')') }

    override fun fromJson(reader: JsonReader): SyncCheckRequest {
        var queryId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If queryId appears more than once, the last value wins.
                0 -> queryId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("queryId", "queryId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached only after endObject; for example, {"other":1} skips the unknown key and
        // then throws here because queryId is missing.
        return SyncCheckRequest(
                queryId = queryId ?: throw Util.missingProperty("queryId", "queryId", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: SyncCheckRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always has exactly one key, so a written request reads back unchanged.
        writer.beginObject()
        writer.name("queryId")
        stringAdapter.toJson(writer, value_.queryId)
        writer.endObject()
    }
}
