/*
 * Converts InitUpstreamMessage to and from a JSON object with type, text and params. fromJson
 * clears one bit of mask for each key it reads: 0x01 for type, 0x02 for text and 0x04 for params.
 * Only when all three appear does it call the plain constructor. Otherwise it hands the collected
 * values and the mask to a cached reflective constructor, which fills unset parameters with their
 * declared defaults. toJson writes the three keys in declaration order.
 */
package com.cytavel.android.odin.speech.logic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * {@link InitUpstreamMessage} 的 Moshi 适配器，用于 JSON 解析
 */
class InitUpstreamMessageJsonAdapter(moshi: Moshi) : JsonAdapter<InitUpstreamMessage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "text", "params")
    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")
    private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")
    private val paramsAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "params")

    @Volatile
    private var constructor: Constructor<InitUpstreamMessage>? = null

    override fun fromJson(reader: JsonReader): InitUpstreamMessage {

        // 0 is only a placeholder; if type is missing, its bit stays set and the constructor
        // substitutes the default 1.
        var type: Int = 0
        reader.beginObject()
        var text: String? = null
        var params: Map<String, String>? = null
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                    mask = mask and 0x02.inv()
                }

                2 -> {
                    // Unlike type and text, a JSON null here is accepted and stored as null
                    // params.
                    params = paramsAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // -1 with bits 0x01, 0x02 and 0x04 cleared is -8, which means every key was present.
        return if (mask == -8) {
            InitUpstreamMessage(
                type = type,
                text = text!!,
                params = params
            )
        } else {
            // Example: {"text":"hi"} gives mask -1 and 0x02.inv() = -3, so this path builds type
            // 1, text "hi" and params null.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<InitUpstreamMessage> = constructor
                ?: InitUpstreamMessage::class.java.getDeclaredConstructor(Integer.TYPE, String::class.java, Map::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
            // The trailing null fills the marker parameter that distinguishes this constructor
            // from the ordinary one.
            localConstructor.newInstance(
                /* type = */
                type,
                /* text = */
                text,
                /* params = */
                params,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: InitUpstreamMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")

        typeAdapter.toJson(writer, value.type)
        writer.name("text")

        textAdapter.toJson(writer, value.text)
        writer.name("params")

        paramsAdapter.toJson(writer, value.params)
        writer.endObject()
    }

    override fun toString(): String = buildString(8 + 33 + 1) { append("GeneratedJsonAdapter").append('(').append("InitUpstreamMessage").append(')') }
}
