/*
 * Converts BatchCheckResultData to and from a JSON object with seven keys using Moshi. The
 * constructor gets one adapter per value type from the Moshi instance. fromJson and toJson hand
 * each field to those adapters: Int for the three int fields, String for batchCheckId and
 * originJson, Long for createdTime, and a List adapter for the nested check results. Reading first
 * collects fields into nullable locals, then builds the object, and only afterwards assigns
 * originJson. Writing emits every key in a fixed order.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BatchCheckResultDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BatchCheckResultData>() {
    /**
     * The position of a name in this list is the index that selectName returns. The when branches
     * 0 to 6 in fromJson depend on this exact order, so adding or reordering a name means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("baseCheckType",
        "batchCheckId", "batchCheckCount", "batchCheckStatus", "compositionChecks",
        "createdTime", "originJson")

    /**
     * Shared by baseCheckType, batchCheckCount and batchCheckStatus, so all three are read and
     * written the same way.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "baseCheckType")

    /**
     * One instance serves both batchCheckId and originJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "batchCheckId")

    private val listOfCheckResultDataAdapter:
            JsonAdapter<List<CheckResultData>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        CheckResultData::class.java), emptySet(), "compositionChecks")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "createdTime")

    /**
     * A capacity of 42 is exactly the resulting text length: 21 characters of prefix, 20 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BatchCheckResultData").append(')') }

    /**
     * Each key that arrives overwrites its local, so a key that appears twice keeps the later
     * value.
     */
    override fun fromJson(reader: JsonReader): BatchCheckResultData {
        var baseCheckType: Int? = null
        var batchCheckId: String? = null
        var batchCheckCount: Int? = null
        var batchCheckStatus: Int? = null
        var compositionChecks: List<CheckResultData>? = null
        var createdTime: Long? = null
        var originJson: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A name missing from options is skipped together with its value, so extra
                    // keys are ignored instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present but holds a JSON null fails here through unexpectedNull,
                // not later as a missing property. Every branch below follows the same rule.
                0 -> baseCheckType = this.intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("baseCheckType", "baseCheckType", reader)
                1 -> batchCheckId = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("batchCheckId", "batchCheckId", reader)
                2 -> batchCheckCount = this.intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("batchCheckCount", "batchCheckCount", reader)
                3 -> batchCheckStatus = this.intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("batchCheckStatus", "batchCheckStatus", reader)
                4 -> compositionChecks = this.listOfCheckResultDataAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("compositionChecks", "compositionChecks", reader)
                5 -> createdTime = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdTime",
                    "createdTime", reader)
                6 -> originJson = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originJson",
                    "originJson", reader)
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object has been read, and the first
        // absent one in this argument order raises missingProperty. originJson is not a
        // constructor argument.
        val result: BatchCheckResultData = BatchCheckResultData(
            baseCheckType = baseCheckType ?: throw Util.missingProperty("baseCheckType",
                "baseCheckType", reader), batchCheckId = batchCheckId ?: throw
            Util.missingProperty("batchCheckId", "batchCheckId", reader),
            batchCheckCount = batchCheckCount ?: throw
                    Util.missingProperty("batchCheckCount", "batchCheckCount", reader),
            batchCheckStatus = batchCheckStatus ?: throw
                    Util.missingProperty("batchCheckStatus", "batchCheckStatus", reader),
            compositionChecks = compositionChecks ?: throw
                    Util.missingProperty("compositionChecks", "compositionChecks", reader),
            createdTime = createdTime ?: throw Util.missingProperty("createdTime", "createdTime", reader)
        )
        // When originJson was absent, the property keeps the value the constructor gave it instead
        // of being set to null.
        result.apply { this.originJson = originJson ?: this.originJson }
        return result
    }

    /**
     * Writes all seven keys in the order listed, originJson included. A null value has to be
     * handled by the caller, for example through nullSafe as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: BatchCheckResultData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")}
        writer.beginObject()
        writer.name("baseCheckType")
        this.intAdapter.toJson(writer, value_.baseCheckType)
        writer.name("batchCheckId")
        this.stringAdapter.toJson(writer, value_.batchCheckId)
        writer.name("batchCheckCount")
        this.intAdapter.toJson(writer, value_.batchCheckCount)
        writer.name("batchCheckStatus")
        this.intAdapter.toJson(writer, value_.batchCheckStatus)
        writer.name("compositionChecks")
        this.listOfCheckResultDataAdapter.toJson(writer, value_.compositionChecks)
        writer.name("createdTime")
        this.longAdapter.toJson(writer, value_.createdTime)
        writer.name("originJson")
        this.stringAdapter.toJson(writer, value_.originJson)
        writer.endObject()
    }
}
