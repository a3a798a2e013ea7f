/*
 * Moshi adapter that converts PushPayLoadData to and from a JSON object whose keys match the
 * property names. Its keys are not the push-content keys that parsePayload reads. Reading collects
 * each field into a nullable local and skips unknown names. It builds the object only after
 * endObject, so every one of the five fields is required.
 */
package com.cytavel.android.odin.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PushPayLoadDataJsonAdapter(moshi: Moshi) : JsonAdapter<PushPayLoadData>() {
    /**
     * The order here defines the indexes returned by selectName below, so keep it in step with the
     * when branches.
     */
    private val options = JsonReader.Options.of("pushId", "urls", "pushTaskId", "pushTitle", "description")

    /**
     * Shared by pushId and pushTaskId, as stringAdapter below is shared by pushTitle and
     * description.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "pushId")
    private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, String::class.java
        ),
        emptySet(),
        "urls"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "pushTitle")

    override fun fromJson(reader: JsonReader): PushPayLoadData {
        var pushId: Int? = null
        var urls: List<String>? = null
        var pushTaskId: Int? = null
        var pushTitle: String? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with unexpectedNull; an absent key fails
                // later with missingProperty.
                0 -> pushId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushId", "pushId", reader)
                1 -> urls = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urls", "urls", reader)
                2 -> pushTaskId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushTaskId", "pushTaskId", reader)
                3 -> pushTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushTitle", "pushTitle", reader)
                4 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, since each branch simply overwrites its local.
        return PushPayLoadData(
            pushId
                ?: throw Util.missingProperty("pushId", "pushId", reader),
            urls = urls ?: throw Util.missingProperty("urls", "urls", reader),
            pushTaskId = pushTaskId ?: throw Util.missingProperty("pushTaskId", "pushTaskId", reader),
            pushTitle = pushTitle ?: throw Util.missingProperty("pushTitle", "pushTitle", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PushPayLoadData?) {
        // Null is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Fields are always written in declaration order, and all five are always present.
        writer.beginObject()
        writer.name(
            "pushId"
        )
        intAdapter.toJson(writer, value.pushId)

        writer.name("urls")
        listAdapter.toJson(writer, value.urls)

        writer.name("pushTaskId")
        intAdapter.toJson(writer, value.pushTaskId)

        writer.name("pushTitle")
        stringAdapter.toJson(writer, value.pushTitle)

        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 37 equals the length of the appended text.
        return buildString(37) { append("GeneratedJsonAdapter(PushPayLoadData)") }
    }
}
