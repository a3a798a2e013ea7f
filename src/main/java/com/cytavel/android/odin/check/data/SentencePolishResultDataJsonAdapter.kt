/*
 * Converts SentencePolishResultData to and from a JSON object with the keys data, finished,
 * fullPolishFinished and originJson. fromJson gathers each key into a nullable local and skips
 * unknown keys. It then builds the object from the three required constructor values, and only
 * afterwards assigns originJson, because that property is not a constructor parameter. toJson
 * writes all four keys, including originJson, so an object that is written and read back keeps its
 * raw string.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SentencePolishResultDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentencePolishResultData>() {
    /**
     * The position of each name here is the selectName result handled in fromJson; originJson is
     * index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data",
            "finished", "fullPolishFinished","originJson")

    private val listOfSentencePolishItemAdapter: JsonAdapter<List<SentencePolishItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SentencePolishItem::class.java),
            emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "finished")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "originJson")

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("SentencePolishResultData").append(')') }

    override fun fromJson(reader: JsonReader): SentencePolishResultData {
        var data_: List<SentencePolishItem>? = null
        var finished: Boolean? = null
        var fullPolishFinished: Boolean? = null
        var originJson: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each item is parsed by the adapter Moshi supplies for SentencePolishItem. A null
                // list throws, but an empty list is accepted here even though isValid then returns
                // false.
                0 -> data_ = listOfSentencePolishItemAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("data_", "data", reader)
                1 -> finished = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("finished", "finished", reader)
                2 -> fullPolishFinished = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("fullPolishFinished", "fullPolishFinished", reader)
                // originJson may be absent, but if the key is present with a JSON null, this
                // throws.
                3 -> originJson = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("originJson", "originJson", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing data, finished or fullPolishFinished throws here, while originJson is not
        // required.
        val sonData=SentencePolishResultData(
                data = data_ ?: throw Util.missingProperty("data_", "data", reader),
                finished = finished ?: throw Util.missingProperty("finished", "finished", reader),
                fullPolishFinished = fullPolishFinished ?: throw Util.missingProperty(
                        "fullPolishFinished", "fullPolishFinished", reader),
                )
        // If the key was absent, the property keeps its initial value instead of failing.
        sonData.originJson = originJson?:sonData.originJson
        return sonData
    }

    override fun toJson(writer: JsonWriter, value_: SentencePolishResultData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfSentencePolishItemAdapter.toJson(writer, value_.data)
        writer.name("finished")
        booleanAdapter.toJson(writer, value_.finished)
        writer.name("fullPolishFinished")
        booleanAdapter.toJson(writer, value_.fullPolishFinished)
        writer.name("originJson")
        stringAdapter.toJson(writer, value_.originJson)
        writer.endObject()
    }
}
