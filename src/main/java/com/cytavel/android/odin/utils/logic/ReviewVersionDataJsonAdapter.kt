/*
 * Reads and writes ReviewVersionData as a JSON object with four string fields through Moshi.
 * fromJson walks the object once and stores each recognised field. A bit mask records which of the
 * three nullable fields were present. The mask then picks either the primary constructor or the
 * Kotlin default-arguments constructor, which is looked up by reflection once and cached. toJson
 * writes all four fields in a fixed order.
 */
package com.cytavel.android.odin.utils.logic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReviewVersionDataJsonAdapter(moshi: Moshi) : JsonAdapter<ReviewVersionData>() {
    /**
     * The index order here must match the when branches in fromJson, from 0 for
     * androidReviewVersion to 3 for upgradeCopywriting.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "androidReviewVersion", "currentVersion", "suggestMinVersion", "upgradeCopywriting"
    )

    /**
     * This is a non-null adapter, so a JSON null for androidReviewVersion makes fromJson throw
     * instead of storing null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "androidReviewVersion"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "currentVersion"
    )

    /**
     * Volatile so that a constructor found on one thread is seen by the others; a race between
     * threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReviewVersionData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReviewVersionData)"

    override fun fromJson(reader: JsonReader): ReviewVersionData {
        reader.beginObject()
        // Each optional property that was read clears its bit.
        var mask0 = -1
        // In mask0, the values 2, 4 and 8 belong to currentVersion, suggestMinVersion and
        // upgradeCopywriting; bit 0 is never cleared.
        var androidReviewVersion: String? = null
        var currentVersion: String? = null
        var suggestMinVersion: String? = null
        var upgradeCopywriting: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null throws unexpectedNull here, while a
                // missing key is reported after the loop by missingProperty.
                0 -> androidReviewVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "androidReviewVersion",
                        "androidReviewVersion",
                        reader
                    )
                1 -> {
                    currentVersion = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit JSON
                    // null replaces any default.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    suggestMinVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    upgradeCopywriting = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with the bits 2, 4 and 8 cleared, meaning all three nullable keys were
        // present, so the plain constructor is enough.
        if (mask0 == -15) {
            return ReviewVersionData(
                androidReviewVersion = androidReviewVersion
                    ?: throw Util.missingProperty(
                        "androidReviewVersion",
                        "androidReviewVersion",
                        reader
                    ),
                currentVersion = currentVersion,
                suggestMinVersion = suggestMinVersion,
                upgradeCopywriting = upgradeCopywriting
            )
        }
        // Missing optional properties take their defaults through the synthetic constructor.
        val localConstructor: Constructor<ReviewVersionData> = this.constructorRef
            ?: ReviewVersionData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: JSON with only androidReviewVersion and currentVersion leaves mask0 as -1 and
        // not 4 and not 8, which is -13, so suggestMinVersion and upgradeCopywriting take their
        // declared defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            androidReviewVersion
                ?: throw Util.missingProperty(
                    "androidReviewVersion",
                    "androidReviewVersion",
                    reader
                ),
            currentVersion,
            suggestMinVersion,
            upgradeCopywriting,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReviewVersionData?) {
        // A null value is rejected here, so callers that need null output must wrap this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("androidReviewVersion")
        stringAdapter.toJson(writer, value_.androidReviewVersion)
        writer.name("currentVersion")
        // A null value goes through the nullable adapter as a JSON null; whether its key then
        // appears depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.currentVersion)
        writer.name("suggestMinVersion")
        nullableStringAdapter.toJson(writer, value_.suggestMinVersion)
        writer.name("upgradeCopywriting")
        nullableStringAdapter.toJson(writer, value_.upgradeCopywriting)
        writer.endObject()
    }
}
