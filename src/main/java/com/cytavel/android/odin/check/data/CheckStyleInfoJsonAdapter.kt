package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckStyleInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CheckStyleInfo>() {
    /**
     * selectName returns 0, 1 or 2 in this order, so reordering these strings without reordering
     * the when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "selected")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "selected")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CheckStyleInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): CheckStyleInfo {
        var id: Int? = null
        var name: String? = null
        var selected: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last one wins: {"id":1,"id":2}
            // yields id 2.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)

                2 -> selected = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("selected", "selected", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CheckStyleInfo(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            selected = selected ?: throw Util.missingProperty("selected", "selected", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckStyleInfo?) {
        // A null value throws instead of being written as JSON null, so callers that need nulls
        // must use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }
}
