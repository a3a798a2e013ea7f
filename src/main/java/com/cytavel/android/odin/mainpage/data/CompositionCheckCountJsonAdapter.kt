/*
 * Converts CompositionCheckCount to and from a JSON object with the keys count and limit, both
 * required. fromJson reads the keys in any order into nullable locals, skips unknown names, and
 * builds the object after endObject. toJson writes count and then limit.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ClassName: com.cytavel.android.odin.mainpage.data.CompositionCheckCountJsonAdapter
 *
 */
internal class CompositionCheckCountJsonAdapter(moshi: Moshi) : JsonAdapter<CompositionCheckCount>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("count", "limit")

    /**
     * One Int adapter handles both keys; the "count" argument only names the field in lookup
     * errors.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "count")

    override fun fromJson(reader: JsonReader): CompositionCheckCount {
        var count: Int? = null
        var limit: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A non-integer number such as 2.5 fails inside the Int adapter, and an
                    // explicit null throws unexpectedNull here.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "count", "count", reader
                    )
                }
                1 -> {
                    limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "limit", "limit", reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"count":3} throws missingProperty for limit; nothing here compares count with
        // limit.
        return CompositionCheckCount(
            count = count ?: throw Util.missingProperty(
                "count", "count", reader
            ),
            limit = limit ?: throw Util.missingProperty(
                "limit", "limit", reader
            )
        )
    }

    /**
     * A null value_ throws, so callers that need to write nulls must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CompositionCheckCount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CompositionCheckCount)"
}
