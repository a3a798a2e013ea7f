/*
 * Converts SelectedCompositionData to and from a JSON object with Moshi. fromJson reads keys in
 * any order into local variables and skips unknown keys. It builds the object only after the
 * closing brace. toJson writes the three fields in a fixed order. Nested compositions go through
 * the list adapter resolved from the given Moshi instance.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SelectedCompositionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelectedCompositionData>() {
    /**
     * The order of these names sets the indices selectName returns (0, 1 and 2), which the when
     * branches in fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("selectedCompositions",
        "subTitle", "title")

    private val selectedCompositionsAdapter: JsonAdapter<List<SelectedComposition>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SelectedComposition::class.java),
            emptySet(), "selectedCompositions")

    /**
     * Shared by subTitle and title; the name argument only labels the property in Moshi's error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "subTitle")

    public override fun fromJson(reader: JsonReader): SelectedCompositionData {
        var selectedCompositions: List<SelectedComposition>? = null
        var subTitle: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key keeps its last value, since each branch overwrites the local
            // variable.
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the three keys throws at once, while a key that
                // never appears throws missingProperty only after the object ends.
                0 -> selectedCompositions = selectedCompositionsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("selectedCompositions", "selectedCompositions",
                                reader)
                1 -> subTitle = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("subTitle", "subTitle", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SelectedCompositionData(
            selectedCompositions = selectedCompositions ?: throw
                    Util.missingProperty("selectedCompositions", "selectedCompositions", reader),
            subTitle = subTitle ?: throw Util.missingProperty("subTitle", "subTitle", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SelectedCompositionData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("selectedCompositions")
        selectedCompositionsAdapter.toJson(writer, value_.selectedCompositions)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value_.subTitle)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * Capacity 45 matches the result length: 21 for the prefix, 23 for the class name and 1 for
     * the closing parenthesis.
     */
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SelectedCompositionData").append(')')
    }
}
