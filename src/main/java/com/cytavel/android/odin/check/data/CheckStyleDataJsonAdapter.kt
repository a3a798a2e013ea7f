package com.cytavel.android.odin.check.data

import com.cytavel.android.odin.core.data.IDName
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckStyleDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CheckStyleData>() {
    /**
     * Key positions give the indexes 0 to 2 matched in fromJson and the mask bits 0x01, 0x02 and
     * 0x04.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chooseStyle", "customBarType", "styleList")

    /**
     * One Int delegate serves both chooseStyle and customBarType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "chooseStyle")

    private val listOfIDNameAdapter: JsonAdapter<List<IDName>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IDName::class.java), emptySet(),
            "styleList")

    @Volatile
    private var constructorRef: Constructor<CheckStyleData>? = null

    override fun toString(): kotlin.String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CheckStyleData").append(')') }

    override fun fromJson(reader: JsonReader): CheckStyleData {
        // The starting 0 values are placeholders only; for a missing key the bit stays set, and
        // the defaults constructor uses -1 instead.
        var chooseStyle: Int? = 0
        var customBarType: Int? = 0
        var mask0 = -1
        var styleList: List<IDName>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any of the three keys throws unexpectedNull, since none of
                    // the properties is nullable.
                    chooseStyle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chooseStyle", "chooseStyle",
                        reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    customBarType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customBarType",
                        "customBarType", reader)
                    mask0 = mask0 and 0x02.inv()
                }
                2 -> {
                    styleList = listOfIDNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("styleList",
                        "styleList", reader)
                    mask0 = mask0 and 0x04.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 were all cleared. For example, {"chooseStyle":2} leaves
        // mask0 at 0xfffffffe, so the reflective path builds chooseStyle 2, customBarType -1 and
        // an empty styleList.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CheckStyleData(
                chooseStyle = chooseStyle!!,
                customBarType = customBarType!!,
                styleList = styleList as List<IDName>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CheckStyleData> = this.constructorRef ?:
                CheckStyleData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Cached so that the lookup of the (int, int, List, int mask, marker)
                    // constructor happens only while constructorRef is empty.
                    this.constructorRef = it
                }
            // styleList may still be null here; with its bit set, the defaults constructor
            // replaces it.
            localConstructor.newInstance(
                chooseStyle,
                customBarType,
                styleList,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CheckStyleData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chooseStyle")
        intAdapter.toJson(writer, value_.chooseStyle)
        writer.name("customBarType")
        intAdapter.toJson(writer, value_.customBarType)
        writer.name("styleList")
        listOfIDNameAdapter.toJson(writer, value_.styleList)
        writer.endObject()
    }
}
