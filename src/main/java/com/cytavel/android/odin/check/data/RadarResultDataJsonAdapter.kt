/*
 * Converts RadarResultData to and from JSON with the keys compositionLevel, queryId and
 * originJson. The first two are required constructor arguments. originJson is a body property, so
 * it is read into a local and assigned after the object is built. Writing emits all three keys, so
 * an object written and read back keeps its originJson.
 */
package com.cytavel.android.odin.check.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class RadarResultDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RadarResultData>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "compositionLevel",
        "queryId",
        "originJson"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "compositionLevel"
    )

    /**
     * Shared by queryId and originJson, which are both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "queryId"
    )

    /**
     * 37 is the exact result length: the 21-character prefix, the 15-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("RadarResultData").append(')')
        }

    override fun fromJson(reader: JsonReader): RadarResultData {
        var compositionLevel: Int? = null
        var queryId: String? = null
        var originJson: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the key order in options; -1 marks an unknown key, which is
            // skipped together with its value.
            when (reader.selectName(this.options)) {
                0 -> {
                    compositionLevel = this.intAdapter.fromJson(reader)
                    if (compositionLevel == null) {
                        throw Util.unexpectedNull("compositionLevel", "compositionLevel", reader)
                    }
                }
                1 -> {
                    queryId = this.stringAdapter.fromJson(reader)
                    if (queryId == null) {
                        throw Util.unexpectedNull("queryId", "queryId", reader)
                    }
                }
                2 -> {
                    originJson = this.stringAdapter.fromJson(reader)
                    if (originJson == null) {
                        // originJson may be missing but not null: an explicit null throws here.
                        throw Util.unexpectedNull("originJson", "originJson", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = RadarResultData(
            compositionLevel = compositionLevel ?: throw Util.missingProperty("compositionLevel", "compositionLevel",
                reader),
            queryId = queryId ?: throw Util.missingProperty("queryId", "queryId", reader)
        )
        // A missing key keeps the class's initial empty string, e.g.
        // {"compositionLevel":2,"queryId":"q"} yields originJson "".
        result.originJson = originJson ?: result.originJson
        return result
    }

    override fun toJson(writer: JsonWriter, value_: RadarResultData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("compositionLevel")
        this.intAdapter.toJson(writer, value_.compositionLevel)
        writer.name("queryId")
        this.stringAdapter.toJson(writer, value_.queryId)
        writer.name("originJson")
        this.stringAdapter.toJson(writer, value_.originJson)
        writer.endObject()
    }
}
