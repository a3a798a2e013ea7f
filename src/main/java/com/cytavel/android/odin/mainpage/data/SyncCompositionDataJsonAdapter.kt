/*
 * Converts SyncCompositionData to and from a JSON object with Moshi. The constructor fetches a
 * String adapter, a list adapter for SyncCompositionDigest elements and a nullable Int adapter
 * from the Moshi instance. fromJson reads keys one at a time into locals and builds the object
 * only after endObject, so a required key that never appeared can still be reported. toJson writes
 * all four keys in a fixed order and includes selectedIndex even when it is null.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SyncCompositionDataJsonAdapter(moshi: Moshi) : JsonAdapter<SyncCompositionData>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the branch
     * numbers 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("subTitle", "syncCompositionDigests", "title", "selectedIndex")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subTitle")

    private val listAdapter: JsonAdapter<List<SyncCompositionDigest>> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java,
            SyncCompositionDigest::class.java), emptySet(),
            "syncCompositionDigests")

    /**
     * The boxed Integer type lets a JSON null be read and written.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "selectedIndex")

    override fun fromJson(reader: JsonReader): SyncCompositionData {
        var subTitle: String? = null
        var syncCompositionDigests: List<SyncCompositionDigest>? = null
        var title: String? = null
        // Starts at 0 to match the constructor default. A missing key leaves 0, while an explicit
        // "selectedIndex": null sets null.
        var selectedIndex: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails here, right away, rather than in the
                // missing-key check after the loop.
                0 -> subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subTitle",
                    "subTitle",
                    reader)
                1 -> syncCompositionDigests = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "syncCompositionDigests",
                    "syncCompositionDigests",
                    reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title",
                    reader)
                3 -> selectedIndex = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra server fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared in the object throws missingProperty at this point.
        return SyncCompositionData(
            subTitle = subTitle ?: throw Util.missingProperty("subTitle", "subTitle", reader),
            syncCompositionDigests = syncCompositionDigests ?: throw Util.missingProperty(
                "syncCompositionDigests",
                "syncCompositionDigests",
                reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            selectedIndex = selectedIndex)
    }

    override fun toJson(writer: JsonWriter, value_: SyncCompositionData?) {
        // Callers that may pass null must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subTitle")
        stringAdapter.toJson(writer, value_.subTitle)
        writer.name("syncCompositionDigests")
        listAdapter.toJson(writer, value_.syncCompositionDigests)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("selectedIndex")
        nullableIntAdapter.toJson(writer, value_.selectedIndex)
        writer.endObject()
    }

    /**
     * The capacity is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
     * 19 for the class name and 1 for ")", giving 41.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SyncCompositionData").append(')')
    }
}
