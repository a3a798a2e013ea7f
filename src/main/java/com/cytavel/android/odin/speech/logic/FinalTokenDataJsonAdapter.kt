/*
 * Converts FinalTokenData to and from a JSON object that holds one text string. While reading, a
 * bit mask records which keys appeared. When text is present, the ordinary constructor is called.
 * Otherwise a cached reflective constructor receives the mask, so Kotlin applies the declared
 * default.
 */
package com.cytavel.android.odin.speech.logic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * {@link FinalTokenData} 的 Moshi 适配器，用于 JSON 解析
 */
class FinalTokenDataJsonAdapter(moshi: Moshi) : JsonAdapter<FinalTokenData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("text")
    private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    @Volatile
    private var constructor: Constructor<FinalTokenData>? = null

    override fun fromJson(reader: JsonReader): FinalTokenData {

        reader.beginObject()
        var text: String? = null
        // All bits start set, and bit 0 is cleared once text is read, so a complete object turns
        // -1 into 0x01.inv() = -2.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                    mask = mask and 0x01.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // Example: {} keeps mask at -1, so text is passed as null with bit 0 set, and the default
        // empty string is used instead.
        return if (mask == -2) {
            FinalTokenData(
                text = text!!
            )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<FinalTokenData> = constructor
                ?: FinalTokenData::class.java.getDeclaredConstructor(String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
            localConstructor.newInstance(text, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FinalTokenData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")

        textAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    override fun toString(): String = buildString(8 + 27 + 1) { append("GeneratedJsonAdapter").append('(').append("FinalTokenData").append(')') }
}
