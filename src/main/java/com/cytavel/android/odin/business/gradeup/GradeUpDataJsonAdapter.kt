/*
 * Converts GradeUpData to and from a JSON object keyed pop and timestamp, delegating each value to
 * Moshi's Boolean and Long adapters. fromJson stores each field in a nullable local while scanning
 * names. It builds the object only after the object is closed, so key order in the JSON does not
 * matter and unknown keys are skipped.
 */
package com.cytavel.android.odin.business.gradeup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GradeUpDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GradeUpData>() {
    /**
     * The indexes 0 and 1 returned by selectName follow this order and pick the when branches in
     * fromJson, so reordering the names swaps which field each branch fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pop", "timestamp")

    private val popAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "pop")
    private val timestampAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "timestamp")

    override fun toString(): String = "GeneratedJsonAdapter(GradeUpData)"

    override fun fromJson(reader: JsonReader): GradeUpData {
        var pop: Boolean? = null
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while a key missing altogether throws
                // missingProperty after endObject; a repeated key keeps its last value.
                0 -> pop = popAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pop", "pop", reader)
                1 -> timestamp = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp",
                    reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GradeUpData(pop ?: throw Util.missingProperty("pop", "pop", reader), timestamp ?:
        throw Util.missingProperty("timestamp", "timestamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GradeUpData?) {
        // Null is rejected rather than written, so callers that need null output must wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pop")
        popAdapter.toJson(writer, value.pop)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }
}
