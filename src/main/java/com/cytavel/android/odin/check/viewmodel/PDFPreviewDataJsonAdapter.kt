/*
 * Converts PDFPreviewData to and from JSON with Moshi, matching the keys pdfId, success and url by
 * their position in options. fromJson reads values into local variables and skips unknown keys. It
 * then builds the object with the primary constructor, or, when pdfId was absent, with Kotlin's
 * synthetic default-argument constructor, found by reflection and cached. toJson writes all three
 * keys in one fixed order.
 */
package com.cytavel.android.odin.check.viewmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PDFPreviewDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PDFPreviewData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pdfId",
            "success",
            "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "pdfId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "success")

    @Volatile
    private var constructorRef: Constructor<PDFPreviewData>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PDFPreviewData").append(')')
    }

    override fun fromJson(reader: JsonReader): PDFPreviewData {
        var pdfId: String? = null
        var success: Boolean? = null
        var url: String? = null
        // Bit 0 stays set while pdfId is unread, and a set bit tells the synthetic constructor to
        // use pdfId's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pdfId = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2, so pdfId counts as supplied even when its
                    // JSON value was null.
                    mask0 = mask0 and (1.inv())
                }
                // A JSON null for success fails here, while a missing success key fails later, at
                // construction.
                1 -> success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                2 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means pdfId was present, so every argument is known and no reflection is needed. For
        // {"success":true,"url":"a"}, mask0 stays -1 and the reflective path below runs instead.
        if (mask0 == -2) {
            return PDFPreviewData(pdfId = pdfId,
                    success = success ?: throw Util.missingProperty("success", "success", reader),
                    url = url)
        }
        // The lookup result is kept in the volatile field; two threads racing here only repeat the
        // same lookup.
        val localConstructor: Constructor<PDFPreviewData> = constructorRef ?:
                PDFPreviewData::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
        return localConstructor.newInstance(pdfId,
                success ?: throw Util.missingProperty("success", "success", reader),
                url,
                mask0,
                /* DefaultConstructorMarker */ null)
    }

    override fun toJson(writer: JsonWriter, value_: PDFPreviewData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pdfId")
        nullableStringAdapter.toJson(writer, value_.pdfId)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
