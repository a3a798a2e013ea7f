/*
 * Converts BasicHomePageData to and from a JSON object with a single selectedCompositionCard key.
 * The card itself is handled by the adapter Moshi supplies for SelectedCompositionData. Unlike the
 * other adapters here, fromJson does not throw when the key is absent; the card is simply left
 * null. Unknown keys are skipped.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ClassName: com.cytavel.android.odin.mainpage.data.BasicHomePageDataJsonAdapter
 *
 */
internal class BasicHomePageDataJsonAdapter(moshi: Moshi) : JsonAdapter<BasicHomePageData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "selectedCompositionCard"
    )

    private val selectedCompositionCardAdapter: JsonAdapter<SelectedCompositionData?> =
        moshi.adapter(
            SelectedCompositionData::class.java,
            emptySet(), "selectedCompositionCard"
        )

    override fun fromJson(reader: JsonReader): BasicHomePageData {
        var selectedCompositionCard: SelectedCompositionData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate key replaces an earlier card.
                0 -> selectedCompositionCard = selectedCompositionCardAdapter.fromJson(
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {}, or an object with only unknown keys, yields BasicHomePageData(null).
        return BasicHomePageData(
            selectedCompositionCard = selectedCompositionCard
        )
    }

    /**
     * toJson writes the selectedCompositionCard key for every non-null value_, even when the card
     * is null.
     */
    override fun toJson(writer: JsonWriter, value_: BasicHomePageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("selectedCompositionCard")
        selectedCompositionCardAdapter.toJson(writer, value_.selectedCompositionCard)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BasicHomePageData)"
}
