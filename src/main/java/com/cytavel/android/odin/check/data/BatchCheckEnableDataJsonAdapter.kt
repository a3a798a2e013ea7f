/*
 * Converts BatchCheckEnableData to and from a JSON object with one field, enable, using Moshi's
 * Boolean adapter for the value. Reading throws if enable is absent or null, and other fields are
 * skipped.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BatchCheckEnableDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BatchCheckEnableData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enable")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enable")

  override fun toString(): String = "GeneratedJsonAdapter(BatchCheckEnableData)"

  override fun fromJson(reader: JsonReader): BatchCheckEnableData {
    var enable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the option index, 0 for enable and -1 for any other name; a repeated
      // enable key overwrites, so the last one wins.
      when (reader.selectName(options)) {
        0 -> enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable",
            "enable", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return BatchCheckEnableData(
        enable = enable ?: throw Util.missingProperty("enable", "enable", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BatchCheckEnableData?) {
    // Null values throw rather than writing JSON null; callers wanting null output wrap the
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("enable")
    booleanAdapter.toJson(writer, value_.enable)
    writer.endObject()
  }
}
