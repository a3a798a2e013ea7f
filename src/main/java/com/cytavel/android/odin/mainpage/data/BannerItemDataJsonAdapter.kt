/*
 * Converts BannerItemData to and from a JSON object with the keys imgUrl and jumpUrl. fromJson
 * stores each key in a nullable local and builds the object only after endObject. Key order
 * therefore does not matter, and a later duplicate key overwrites an earlier one. toJson writes
 * both keys in a fixed order.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ClassName: com.cytavel.android.odin.mainpage.data.BannerItemDataJsonAdapter
 *
 */
internal class BannerItemDataJsonAdapter(moshi: Moshi) : JsonAdapter<BannerItemData>() {
    /**
     * The position in this list is what selectName returns: 0 for imgUrl, 1 for jumpUrl, and -1
     * for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("imgUrl", "jumpUrl")

    /**
     * One String adapter serves both fields; the "imgUrl" argument only labels lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imgUrl")

    override fun fromJson(reader: JsonReader): BannerItemData {
        var imgUrl: String? = null
        var jumpUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull instead of leaving the field unset.
                0 -> imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "imgUrl", "imgUrl", reader
                )
                1 -> jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "jumpUrl", "jumpUrl", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that is absent from the object throws missingProperty; for example, {"imgUrl":"a"}
        // fails on jumpUrl.
        return BannerItemData(
            imgUrl = imgUrl ?: throw Util.missingProperty(
                "imgUrl", "imgUrl", reader
            ),
            jumpUrl = jumpUrl ?: throw Util.missingProperty(
                "jumpUrl", "jumpUrl", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannerItemData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("imgUrl")
        stringAdapter.toJson(writer, value_.imgUrl)

        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BannerItemData)"
}
