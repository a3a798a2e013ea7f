/*
 * Reads and writes TopCardData as a JSON object with the keys imgUrl, smallImgUrl, jumpUrl, type
 * and isShowNewTag. fromJson skips unknown keys, rejects explicit nulls, and clears one mask bit
 * for each URL field it reads; type has no bit and must be present. If all three URLs were read,
 * it uses the normal constructor. Otherwise it uses the cached, reflectively found
 * default-arguments constructor. isShowNewTag is not a constructor parameter, so both paths assign
 * it after the object is built.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopCardDataJsonAdapter(moshi: Moshi) : JsonAdapter<TopCardData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("imgUrl", "smallImgUrl",
            "jumpUrl", "type", "isShowNewTag")

    /**
     * A single adapter serves all three URL fields, since each one is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "imgUrl")

    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isShowNewTag")

    @Volatile
    private var constructorCache: Constructor<TopCardData>? = null

    override fun fromJson(reader: JsonReader): TopCardData {
        reader.beginObject()

        // Bits 0, 1 and 2 stand for imgUrl, smallImgUrl and jumpUrl; a bit left set means that
        // parameter takes its default.
        var mask: Int = -1
        var imgUrl: String? = null
        var smallImgUrl: String? = null
        var jumpUrl: String? = null
        var type: Int? = null
        var isShowNewTag: Boolean? = null
        while (reader.hasNext()) {
            val selectName = reader.selectName(this.options)
            when (selectName) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    imgUrl = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("imgUrl", "imgUrl", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    smallImgUrl = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("smallImgUrl", "smallImgUrl", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    jumpUrl = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                // type clears no bit: it has no default, and its absence is reported after the
                // loop.
                3 -> {
                    type = this.typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                4 -> {
                    isShowNewTag = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShowNewTag",
                            "isShowNewTag", reader)
                }
            }
        }
        reader.endObject()

        // -1 with its low three bits cleared is 0xfffffff8, which is reached only when all three
        // URLs were read.
        return if (mask == 0xfffffff8.toInt()) {
            TopCardData(
                    imgUrl = imgUrl as String,
                    smallImgUrl = smallImgUrl as String,
                    jumpUrl = jumpUrl as String,
                    type = type ?: throw Util.missingProperty("type", "type", reader)
            ).apply {
                    // If the key was absent, the property keeps its initial value instead of being
                    // overwritten.
                    this.isShowNewTag = isShowNewTag?: this.isShowNewTag
            }
        } else {
            // The parameters are the three URLs, type, the mask and a marker. For example, JSON
            // with only type and jumpUrl gives mask 0xfffffffb, so bits 0 and 1 make imgUrl and
            // smallImgUrl take their defaults in place of the nulls passed.
            val localConstructor: Constructor<TopCardData> = this.constructorCache ?:
                TopCardData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorCache = it }
            localConstructor.newInstance(
                imgUrl,
                smallImgUrl,
                jumpUrl,
                type ?: throw Util.missingProperty("type", "type", reader),
                mask,
                null
            ).apply {
                this.isShowNewTag = isShowNewTag ?: this.isShowNewTag
            }
        }
    }

    /**
     * isShowNewTag is written as well, so fromJson on this output restores it; a null value throws
     * unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: TopCardData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                    "nullable values.")
        }

        writer.beginObject()
        writer.name("imgUrl")
        stringAdapter.toJson(writer, value.imgUrl)
        writer.name("smallImgUrl")
        stringAdapter.toJson(writer, value.smallImgUrl)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value.jumpUrl)
        writer.name("type")
        this.typeAdapter.toJson(writer, value.type)
        writer.name("isShowNewTag")
        this.booleanAdapter.toJson(writer, value.isShowNewTag)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapte")
                .append("r(TopCardData)")
        }
    }
}
