/*
 * Reads and writes BatchCheckResultResponseData as a JSON object that holds only batchCheckId,
 * handing the value to a String adapter obtained from Moshi. fromJson skips every other key,
 * rejects a null batchCheckId and fails when the key is absent. toJson writes just that one key.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BatchCheckResultResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BatchCheckResultResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("batchCheckId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "batchCheckId")

    /**
     * A capacity of 50 matches the text: 21 characters of prefix, 28 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("BatchCheckResultResponseData").append(')') }

    override fun fromJson(reader: JsonReader): BatchCheckResultResponseData {
        var batchCheckId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0 is handled. Every other key comes back as -1 and is skipped together
            // with its value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> batchCheckId = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("batchCheckId", "batchCheckId", reader)
            }
        }
        reader.endObject()
        // The missing-key check runs after endObject, so an object without batchCheckId is
        // consumed fully before the error is raised.
        return BatchCheckResultResponseData(batchCheckId = batchCheckId ?: throw
        Util.missingProperty("batchCheckId", "batchCheckId", reader))
    }

    override fun toJson(writer: JsonWriter, value_: BatchCheckResultResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")}
        writer.beginObject()
        writer.name("batchCheckId")
        this.stringAdapter.toJson(writer, value_.batchCheckId)
        writer.endObject()
    }
}
