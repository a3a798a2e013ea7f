/*
 * Converts PhotoWritingResultData to and from a JSON object with the keys aggregationId and
 * compositionId. Unlike the error-info adapter, both keys are mandatory: fromJson collects them
 * into nullable locals while scanning, then fails if either is still null once the object is
 * closed.
 */
package com.cytavel.android.odin.check.data

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Code written by Moshi's code generator.
@StabilityInferred(parameters = 0)
public class PhotoWritingResultDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhotoWritingResultData>() {
  /**
   * Positions matter: index 0 is aggregationId and index 1 is compositionId in the when inside
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aggregationId", "compositionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "aggregationId")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PhotoWritingResultData").append(')') }

  public override fun fromJson(reader: JsonReader): PhotoWritingResultData {
    var aggregationId: String? = null
    var compositionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key fails at once through unexpectedNull, before the
        // rest of the object is read.
        0 -> aggregationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aggregationId", "aggregationId", reader)
        1 -> compositionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compositionId", "compositionId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and throws missingProperty here; for
    // example, {"aggregationId":"a"} fails on compositionId.
    return PhotoWritingResultData(
        aggregationId = aggregationId ?: throw Util.missingProperty("aggregationId", "aggregationId", reader),
        compositionId = compositionId ?: throw Util.missingProperty("compositionId", "compositionId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PhotoWritingResultData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aggregationId")
    stringAdapter.toJson(writer, value_.aggregationId)
    writer.name("compositionId")
    stringAdapter.toJson(writer, value_.compositionId)
    writer.endObject()
  }
}
