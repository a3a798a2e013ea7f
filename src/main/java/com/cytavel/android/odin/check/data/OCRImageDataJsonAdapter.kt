/*
 * Converts OCRImageData to and from a JSON object with the keys imageId, imageUrl and processed.
 * One string adapter serves both imageId and imageUrl, and the flag uses the primitive boolean
 * adapter. fromJson assigns values as keys appear, skips unknown keys and checks presence only
 * after endObject. toJson always writes all three keys in declaration order.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OCRImageDataJsonAdapter(moshi: Moshi) : JsonAdapter<OCRImageData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("imageId", "imageUrl",
            "processed")
    /**
     * Shared by imageId and imageUrl: both are plain strings with no qualifier annotations, so the
     * imageUrl field reuses the adapter created under the imageId label.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imageId")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "processed")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("OCRImageData").append(')')
    }

    override fun fromJson(reader: JsonReader): OCRImageData {
        var imageId: String? = null
        var imageUrl: String? = null
        var processed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> imageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageId",
                        "imageId", reader)

                1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("imageUrl", "imageUrl", reader)

                // processed must be a JSON boolean; a string such as "true" makes the delegate
                // throw instead of converting.
                2 -> processed = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("processed", "processed", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"imageId":"a","imageUrl":"b"} has no processed key, so it reaches this
        // point and throws missingProperty for processed.
        return OCRImageData(
            imageId = imageId ?: throw Util.missingProperty("imageId", "imageId", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            processed = processed ?: throw Util.missingProperty("processed", "processed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OCRImageData?) {
        // A null value throws instead of being written as JSON null; nullSafe is the way to permit
        // nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageId")
        stringAdapter.toJson(writer, value_.imageId)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("processed")
        booleanAdapter.toJson(writer, value_.processed)
        writer.endObject()
    }
}
