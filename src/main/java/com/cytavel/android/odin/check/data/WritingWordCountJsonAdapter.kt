/*
 * Converts WritingWordCount to and from a JSON object with the integer keys id, max and min and
 * the string key name, all four required. fromJson reads the keys in any order into nullable
 * locals and skips unrecognised ones. It constructs the object only after the closing brace,
 * throwing for any field that was null or absent. toJson writes the keys in the fixed order id,
 * max, min, name.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WritingWordCountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WritingWordCount>() {
    /**
     * Positions 0 to 3 match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "max", "min", "name")

    /**
     * One Int adapter is shared by id, max and min.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(WritingWordCount)"

    override fun fromJson(reader: JsonReader): WritingWordCount {
        var id: Int? = null
        var max: Int? = null
        var min: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                // max is stored exactly as read, so a value of -1 passes through unchanged.
                1 -> max = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("max", "max", reader)
                2 -> min = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("min", "min", reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // For example, {"id":3,"min":200,"name":"200-300"} gets here with max still null, so
        // construction fails on max.
        reader.endObject()
        return WritingWordCount(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            max = max ?: throw Util.missingProperty("max", "max", reader),
            min = min ?: throw Util.missingProperty("min", "min", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: WritingWordCount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("max")
        intAdapter.toJson(writer, value_.max)
        writer.name("min")
        intAdapter.toJson(writer, value_.min)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
