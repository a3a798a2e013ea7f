/*
 * Reads and writes SentencePolishItem as a JSON object with the keys boxes, sentence, sentenceType
 * and sentenceId, using Moshi sub-adapters obtained once at construction. fromJson stores each
 * value in a nullable local as its key appears, in any order, and skips unknown keys. It builds
 * the item only after the object closes, so a missing or null field fails with a Moshi exception
 * naming that field. toJson writes the same four keys in a fixed order and refuses a null value.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SentencePolishItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentencePolishItem>() {
    /**
     * The index of each name in this list is the branch number that selectName returns in
     * fromJson, so reordering it would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("boxes",
            "sentence", "sentenceType", "sentenceId")

    private val listOfResultBoxAdapter: JsonAdapter<List<ResultBox>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ResultBox::class.java),
            emptySet(), "boxes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "sentence")

    /**
     * This one Int adapter is shared by sentenceType and sentenceId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "sentenceType")

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("SentencePolishItem").append(')') }

    override fun fromJson(reader: JsonReader): SentencePolishItem {
        var boxes: List<ResultBox>? = null
        var sentence: String? = null
        var sentenceType: Int? = null
        var sentenceId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null throws at once rather than leaving the local
                // null, and a key that appears twice keeps its last value.
                0 -> boxes = listOfResultBoxAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("boxes", "boxes", reader)
                1 -> sentence = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sentence", "sentence", reader)
                2 -> sentenceType = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sentenceType", "sentenceType", reader)
                3 -> sentenceId = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sentenceId", "sentenceId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws here; for example
        // {"sentence":"a","sentenceType":1,"sentenceId":2} fails on boxes.
        return SentencePolishItem(
                boxes = boxes ?: throw Util.missingProperty("boxes", "boxes", reader),
                sentence = sentence ?: throw Util.missingProperty("sentence", "sentence", reader),
                sentenceType = sentenceType ?: throw Util.missingProperty("sentenceType",
                        "sentenceType", reader),
                sentenceId = sentenceId ?: throw Util.missingProperty("sentenceId", "sentenceId",
                        reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: SentencePolishItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is non-null in the data class, so all four keys are always written.
        writer.beginObject()
        writer.name("boxes")
        listOfResultBoxAdapter.toJson(writer, value_.boxes)
        writer.name("sentence")
        stringAdapter.toJson(writer, value_.sentence)
        writer.name("sentenceType")
        intAdapter.toJson(writer, value_.sentenceType)
        writer.name("sentenceId")
        intAdapter.toJson(writer, value_.sentenceId)
        writer.endObject()
    }
}
