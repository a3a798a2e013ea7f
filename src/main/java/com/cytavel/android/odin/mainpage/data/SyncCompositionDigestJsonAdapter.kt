/*
 * Converts SyncCompositionDigest to and from a JSON object with Moshi. fromJson reads each key
 * into a nullable local. It rejects an explicit null for every field except title, skips unknown
 * keys, and then requires digest, imgUrl, token, type and unit to have appeared. toJson always
 * writes all six keys in declaration order, with title possibly null. The IDName value is read and
 * written by whatever adapter the Moshi instance supplies for that type.
 */
package com.cytavel.android.odin.mainpage.data

import com.cytavel.android.odin.core.data.IDName
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SyncCompositionDigestJsonAdapter(moshi: Moshi) : JsonAdapter<SyncCompositionDigest>() {
    /**
     * The position of each name here is the number that selectName returns, and it drives the
     * branches 0 to 5 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("digest",
        "imgUrl",
        "title",
        "token",
        "type",
        "unit")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "digest")

    /**
     * This adapter is requested the same way as stringAdapter, but here the declared type allows
     * null, and title's read has no null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val typeAdapter: JsonAdapter<IDName> =
        moshi.adapter(IDName::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): SyncCompositionDigest {
        var digest: String? = null
        var imgUrl: String? = null
        var title: String? = null
        var token: String? = null
        var type: IDName? = null
        var unit: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> digest = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("digest",
                    "digest",
                    reader)
                1 -> imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgUrl",
                    "imgUrl",
                    reader)
                // Title ends up null both when the key is absent and when its value is null.
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                    "token",
                    reader)
                4 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type",
                    reader)
                5 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit",
                    "unit",
                    reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Title is the only property without a missing-key check. Leaving out any other key, for
        // example unit, throws missingProperty after the whole object has been consumed.
        return SyncCompositionDigest(
            digest = digest ?: throw Util.missingProperty("digest", "digest", reader),
            imgUrl = imgUrl ?: throw Util.missingProperty("imgUrl", "imgUrl", reader),
            title = title,
            token = token ?: throw Util.missingProperty("token", "token", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SyncCompositionDigest?) {
        // Callers that may hold a null digest must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("digest")
        stringAdapter.toJson(writer, value_.digest)
        writer.name("imgUrl")
        stringAdapter.toJson(writer, value_.imgUrl)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.endObject()
    }

    /**
     * The capacity matches the result length: 21 + 21 ("SyncCompositionDigest") + 1 = 43.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SyncCompositionDigest").append(')')
    }
}
