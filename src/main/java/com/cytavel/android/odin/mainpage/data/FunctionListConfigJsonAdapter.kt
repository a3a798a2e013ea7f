/*
 * Converts FunctionListConfig to and from JSON with Moshi, tracking which constructor parameters
 * were present so that omitted ones take their Kotlin defaults. contentId lives outside the
 * constructor, so both creation paths apply it after the object is built, and toJson always writes
 * it out.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FunctionListConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FunctionListConfig>() {
    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("FunctionListConfig").append(')')
        }

    private val nameOptions: JsonReader.Options = JsonReader.Options.of("enable", "datas", "contentId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "enable")

    private val listAdapter: JsonAdapter<List<FunctionItemData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FunctionItemData::class.java),
            emptySet(), "datas")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "contentId")

    @Volatile
    private var constructorRef: Constructor<FunctionListConfig>? = null

    public override fun fromJson(reader: JsonReader): FunctionListConfig {
        var enable: Boolean? = false
        var datas: List<FunctionItemData>? = null
        var contentId: Long? = null
        // Each set bit marks a constructor parameter that is still missing: bit 0 for enable and
        // bit 1 for datas. The value -1 means neither has been read yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> {
                    enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable",
                            "enable", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    datas = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("datas",
                            "datas", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                // contentId has no mask bit because it is not a constructor parameter.
                2 -> contentId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
                        "contentId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing both bits gives 0xfffffffc, so every parameter is known. The casts hold because
        // each bit is cleared only after a non-null value is stored.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FunctionListConfig(
                enable = enable as Boolean,
                datas = datas as List<FunctionItemData>
            ).apply {
                // An absent contentId keeps the property's initial 0L.
                this.contentId = contentId ?: this.contentId
            }
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<FunctionListConfig> = this.constructorRef ?:
                FunctionListConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults. For
        // {"enable":true}, mask0 is 0xfffffffe, so bit 1 makes datas an empty list despite the
        // null passed. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            enable,
            datas,
            mask0,
            null
        ).apply {
            this.contentId = contentId ?: this.contentId
        }
    }

    public override fun toJson(writer: JsonWriter, value: FunctionListConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enable")
        booleanAdapter.toJson(writer, value.enable)
        writer.name("datas")
        listAdapter.toJson(writer, value.datas)
        writer.name("contentId")
        longAdapter.toJson(writer, value.contentId)
        writer.endObject()
    }
}
