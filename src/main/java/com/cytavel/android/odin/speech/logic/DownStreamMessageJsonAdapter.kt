/*
 * Reads and writes DownStreamMessage as a JSON object with an integer type and a string tokens
 * field. fromJson matches each name against the prebuilt options and parses the value with the
 * matching delegate adapter. It then copies only the fields that were present onto a freshly built
 * message. toJson always writes both fields, in that order.
 */
package com.cytavel.android.odin.speech.logic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * {@link DownStreamMessage} 的 Moshi 适配器，用于 JSON 解析
 */
class DownStreamMessageJsonAdapter(moshi: Moshi) : JsonAdapter<DownStreamMessage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "tokens")
    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")
    private val tokensAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tokens")

    override fun fromJson(reader: JsonReader): DownStreamMessage {
        reader.beginObject()
        var type: Int? = null
        var tokens: String? = null

        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for any other name; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null throws rather than leaving the field unset.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> tokens = tokensAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokens", "tokens", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // Absent keys keep whatever DownStreamMessage() sets; for example, {"tokens":"a"} leaves
        // type at its default.
        return DownStreamMessage().apply {
            this.type = type ?: this.type
            this.tokens = tokens ?: this.tokens
        }
    }

    override fun toJson(writer: JsonWriter, value: DownStreamMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")

        typeAdapter.toJson(writer, value.type)
        writer.name("tokens")
        tokensAdapter.toJson(writer, value.tokens)
        writer.endObject()
    }

    override fun toString(): String = buildString(8 + 30 + 1) { append("GeneratedJsonAdapter").append('(').append("DownStreamMessage").append(')') }
}
