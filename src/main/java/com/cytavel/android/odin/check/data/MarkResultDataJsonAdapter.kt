/*
 * Maps MarkResultData to a JSON object with the keys checkItems and compositionMarkStatus. The
 * list field goes through a Moshi adapter for List<CheckItem>, so whatever adapter Moshi holds for
 * CheckItem parses each element. The status uses the primitive int adapter. fromJson collects both
 * values while scanning keys in any order, then builds the object only after endObject and throws
 * if either value was absent or null.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MarkResultDataJsonAdapter(moshi: Moshi) : JsonAdapter<MarkResultData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("checkItems",
            "compositionMarkStatus")
    /**
     * Types.newParameterizedType builds the List<CheckItem> type at runtime, because a plain class
     * literal cannot carry the element type under erasure.
     */
    private val listOfCheckItemAdapter: JsonAdapter<List<CheckItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CheckItem::class.java), emptySet(),
                "checkItems")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "compositionMarkStatus")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MarkResultData").append(')')
    }

    override fun fromJson(reader: JsonReader): MarkResultData {
        var checkItems: List<CheckItem>? = null
        var compositionMarkStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and becomes an empty list; only a JSON null reaches
                // unexpectedNull.
                0 -> checkItems = listOfCheckItemAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("checkItems", "checkItems", reader)

                1 -> compositionMarkStatus = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("compositionMarkStatus", "compositionMarkStatus", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Presence is checked after the object is closed, so the keys may arrive in either order,
        // as in {"compositionMarkStatus":1,"checkItems":[]}.
        reader.endObject()
        return MarkResultData(
            checkItems = checkItems ?: throw Util.missingProperty("checkItems", "checkItems",
                    reader),
            compositionMarkStatus = compositionMarkStatus ?: throw
                    Util.missingProperty("compositionMarkStatus", "compositionMarkStatus", reader)
        )
    }

    /**
     * toJson writes checkItems first, but readers of this output need no particular order, since
     * fromJson matches keys by name.
     */
    override fun toJson(writer: JsonWriter, value_: MarkResultData?) {
        if (value_ == null) {
            throw java.lang.NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkItems")
        listOfCheckItemAdapter.toJson(writer, value_.checkItems)
        writer.name("compositionMarkStatus")
        intAdapter.toJson(writer, value_.compositionMarkStatus)
        writer.endObject()
    }
}
