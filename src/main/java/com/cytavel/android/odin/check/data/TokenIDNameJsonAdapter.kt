/*
 * Reads and writes TokenIDName as a JSON object whose two string fields, token and name, are both
 * required. fromJson collects the values in any order, skips unknown keys together with their
 * values, and rejects a null or missing field with an exception that names it.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenIDNameJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenIDName>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "name")

    /**
     * One String adapter is shared by both token and name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun toString(): String = "GeneratedJsonAdapter(TokenIDName)"

    override fun fromJson(reader: JsonReader): TokenIDName {
        var token: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("token", "token", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // For example, {"token":"a"} reaches this point with name still null, so building the
        // object throws for name.
        reader.endObject()
        return TokenIDName(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * Writes token before name and rejects a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TokenIDName?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
