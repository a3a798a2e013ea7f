/*
 * Converts CheckItem to and from JSON with Moshi, in the form of a generated adapter. fromJson
 * matches each key against options by index and hands each value to the list, int or nullable
 * string adapter, which are built once from the Moshi instance. While reading, it records in mask0
 * which defaulted properties appeared, then builds the item either directly or through Kotlin's
 * defaults constructor. toJson writes all five properties in a fixed order.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckItemJsonAdapter(moshi: Moshi) : JsonAdapter<CheckItem>() {
    /**
     * The defaults constructor is looked up lazily and cached here. Volatile makes a value stored
     * by one thread visible to others, and a race between threads only repeats the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CheckItem>? = null

    /**
     * Order matters here, because selectName returns the index of the matching name and the when
     * branches 0 to 4 in fromJson depend on exactly this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("boxes",
        "checkType",
        "content",
        "correctedContent",
        "operationType")

    private val listOfResultBoxAdapter: JsonAdapter<List<ResultBox>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ResultBox::class.java),
            emptySet(), "boxes")

    /**
     * The same int adapter reads and writes both checkType and operationType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "checkType")

    /**
     * Also used for correctedContent. It returns null for a JSON null, so both strings accept
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "content")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("CheckItem").append(')')
    }

    override fun fromJson(reader: JsonReader): CheckItem {
        var boxes: List<ResultBox>? = null
        var checkType: Int? = null
        var content: String? = null
        var correctedContent: String? = null
        var operationType: Int? = null
        // Cleared bits mark the defaulted parameters that were present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // For required fields, an explicit JSON null throws unexpectedNull right away. An
                // absent key is reported only after the loop, by missingProperty.
                0 ->
                    boxes = this.listOfResultBoxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxes",
                        "boxes", reader)

                1 ->
                    checkType = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkType",
                        "checkType", reader)

                // A null value still counts as present and clears its bit. Bit 2 is content and
                // bit 3 is correctedContent, matching their parameter positions.
                2 -> {
                    content = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    correctedContent = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 ->
                    operationType = this.intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("operationType", "operationType", reader)

                -1 -> {
                    // For an unknown key, both the name and the value must be consumed so the
                    // reader lands on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -13 is -1 with bits 2 and 3 cleared (-1 & ~4 = -5, then -5 & ~8 = -13). It means both
        // optional strings were present, so the primary constructor gets every argument.
        if (mask0 == -13) {
            return CheckItem(
                boxes = boxes ?: throw Util.missingProperty("boxes", "boxes", reader),
                checkType = checkType ?: throw Util.missingProperty("checkType", "checkType",
                    reader),
                content = content,
                correctedContent = correctedContent,
                operationType = operationType ?: throw Util.missingProperty("operationType",
                    "operationType", reader)
            )
        } else {
            // Use the synthetic constructor so that absent properties keep their default values
            val localConstructor: Constructor<CheckItem> = this.constructorRef
                ?: CheckItem::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the constructor which parameters take their defaults. For example, -5
            // means only content was read, so bit 3 stays set and correctedContent gets its
            // default. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                boxes ?: throw Util.missingProperty("boxes", "boxes", reader),
                checkType ?: throw Util.missingProperty("checkType", "checkType", reader),
                content,
                correctedContent,
                operationType ?: throw Util.missingProperty("operationType", "operationType", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CheckItem?) {
        // Null is rejected rather than written, and nullSafe() handles null before this method is
        // reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Each value is written through the same adapter that reads it.
            writer.beginObject()
            writer.name("boxes")
            this.listOfResultBoxAdapter.toJson(writer, value_.boxes)
            writer.name("checkType")
            this.intAdapter.toJson(writer, value_.checkType)
            writer.name("content")
            this.nullableStringAdapter.toJson(writer, value_.content)
            writer.name("correctedContent")
            this.nullableStringAdapter.toJson(writer, value_.correctedContent)
            writer.name("operationType")
            this.intAdapter.toJson(writer, value_.operationType)
            writer.endObject()
        }
    }
}
