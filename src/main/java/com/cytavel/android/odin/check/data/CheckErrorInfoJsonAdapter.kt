/*
 * Maps CheckErrorInfo to and from a JSON object with checkStatus and queryId. Both fields use
 * nullable adapters, so unlike the other adapters here, a JSON null or a missing key just leaves
 * the field null and never raises an error. Unknown keys are skipped.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckErrorInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CheckErrorInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("checkStatus",
        "queryId")

    /**
     * The boxed Integer type is requested so that a JSON null can come back as null instead of
     * being rejected.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "checkStatus")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "queryId")

    /**
     * A capacity of 36 fits the text: 21 characters of prefix, 14 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CheckErrorInfo").append(')') }

    override fun fromJson(reader: JsonReader): CheckErrorInfo {
        var checkStatus: Int? = null
        var queryId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // No null check follows, so a later null value for a repeated key overwrites an
                // earlier number.
                0 -> checkStatus = this.nullableIntAdapter.fromJson(reader)
                1 -> queryId = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Both arguments may be null, so an empty object {} yields CheckErrorInfo(null, null).
        return CheckErrorInfo(
            checkStatus = checkStatus,
            queryId = queryId
        )
    }

    /**
     * A null CheckErrorInfo is refused, while null fields inside it are passed on to the nullable
     * adapters.
     */
    override fun toJson(writer: JsonWriter, value_: CheckErrorInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkStatus")
        this.nullableIntAdapter.toJson(writer, value_.checkStatus)

        writer.name("queryId")
        this.nullableStringAdapter.toJson(writer, value_.queryId)

        writer.endObject()
    }
}
