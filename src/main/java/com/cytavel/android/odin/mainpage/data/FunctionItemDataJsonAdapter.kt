/*
 * Converts FunctionItemData to and from a JSON object with Moshi. It reads the four keys into
 * local nullable holders and builds the object only after the closing brace. Reading and writing
 * share one string adapter for the three text fields and one boolean adapter for the flag.
 * nameOptions fixes the index order that the branches in fromJson depend on.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FunctionItemDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FunctionItemData>() {
    /**
     * The capacity 38 is the exact length of the returned text: 21 for the prefix, 16 for the
     * class name and 1 for the bracket.
     */
    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("FunctionItemData").append(')')
        }

    /**
     * The order here must match the branch numbers 0 to 3 in fromJson; reordering these names
     * would assign values to the wrong properties.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("imgUrl", "jumpUrl", "functionName",
            "needShowNewTag")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "imgUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "needShowNewTag")

    public override fun fromJson(reader: JsonReader): FunctionItemData {
        var imgUrl: String? = null
        var jumpUrl: String? = null
        var functionName: String? = null
        var needShowNewTag: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated, it is read again and the later value wins; an explicit JSON
            // null for any known key fails at once rather than at the missing-property check.
            when (reader.selectName(nameOptions)) {
                0 -> imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgUrl",
                        "imgUrl", reader)

                1 -> jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
                        "jumpUrl", reader)

                2 -> functionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("functionName",
                        "functionName", reader)

                3 -> needShowNewTag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("needShowNewTag",
                        "needShowNewTag", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property is required, so any key absent from the object throws here, after the
        // whole object has been consumed; for example, {"imgUrl":"a"} fails on jumpUrl.
        return FunctionItemData(
            imgUrl = imgUrl ?: throw Util.missingProperty("imgUrl", "imgUrl", reader),
            jumpUrl = jumpUrl ?: throw Util.missingProperty("jumpUrl", "jumpUrl", reader),
            functionName = functionName ?: throw Util.missingProperty("functionName",
                    "functionName", reader),
            needShowNewTag = needShowNewTag ?: throw Util.missingProperty("needShowNewTag",
                    "needShowNewTag", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: FunctionItemData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imgUrl")
        stringAdapter.toJson(writer, value.imgUrl)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value.jumpUrl)
        writer.name("functionName")
        stringAdapter.toJson(writer, value.functionName)
        writer.name("needShowNewTag")
        booleanAdapter.toJson(writer, value.needShowNewTag)
        writer.endObject()
    }
}
