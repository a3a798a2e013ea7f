/*
 * Converts SingleTokenData to and from a JSON object with an integer silenceType and a string
 * text. Reading tracks which keys are present in a bit mask, using 0x01 for silenceType and 0x02
 * for text. With both keys present it calls the constructor directly. With either missing it uses
 * a reflective constructor, fetched once and cached, that applies the declared defaults for the
 * missing fields. Writing always emits both keys.
 */
package com.cytavel.android.odin.speech.logic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * {@link SingleTokenData} 的 Moshi 适配器，用于 JSON 解析
 */
class SingleTokenDataJsonAdapter(moshi: Moshi) : JsonAdapter<SingleTokenData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("silenceType", "text")
    private val silenceTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "silenceType")
    private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    @Volatile
    private var constructor: Constructor<SingleTokenData>? = null

    override fun fromJson(reader: JsonReader): SingleTokenData {

        // 0 is a placeholder: when silenceType is absent, its mask bit stays set and the default 1
        // replaces it.
        var silenceType: Int = 0
        reader.beginObject()
        var text: String? = null
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Both fields are non-null, so an explicit JSON null throws instead of falling
                    // back to a default.
                    silenceType = silenceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("silenceType", "silenceType", reader)
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                    mask = mask and 0x02.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // -1 with both low bits cleared is -4.
        return if (mask == -4) {
            SingleTokenData(
                silenceType = silenceType, text = text!!
            )
        } else {
            // Example: {"text":"ok"} leaves mask at -3, giving silenceType 1 and text "ok".
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SingleTokenData> = constructor
                ?: SingleTokenData::class.java.getDeclaredConstructor(Integer.TYPE, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
            localConstructor.newInstance(silenceType, text, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SingleTokenData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("silenceType")

        silenceTypeAdapter.toJson(writer, value.silenceType)
        writer.name("text")

        textAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    override fun toString(): String = buildString(8 + 28 + 1) { append("GeneratedJsonAdapter").append('(').append("SingleTokenData").append(')') }
}
