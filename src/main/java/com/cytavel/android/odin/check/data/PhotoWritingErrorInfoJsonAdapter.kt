/*
 * Converts PhotoWritingErrorInfo to and from a JSON object with the keys aggregationId and
 * photoWritingStatus. Both fields go through one shared nullable String adapter, so a missing key
 * or a JSON null becomes a null field instead of an error.
 */
package com.cytavel.android.odin.check.data

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Code written by Moshi's code generator.
@StabilityInferred(parameters = 0)
public class PhotoWritingErrorInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhotoWritingErrorInfo>() {
  /**
   * Order matters here: selectName returns 0 for aggregationId and 1 for photoWritingStatus,
   * matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aggregationId",
      "photoWritingStatus")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "aggregationId")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PhotoWritingErrorInfo").append(')') }

  public override fun fromJson(reader: JsonReader): PhotoWritingErrorInfo {
    var aggregationId: String? = null
    var photoWritingStatus: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key not in options yields -1, and both its name and value are consumed, so extra
      // fields in the payload are tolerated.
      when (reader.selectName(options)) {
        0 -> aggregationId = nullableStringAdapter.fromJson(reader)
        1 -> photoWritingStatus = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appeared leave their locals null, so an empty object {} gives a
    // PhotoWritingErrorInfo with both fields null.
    return PhotoWritingErrorInfo(
        aggregationId = aggregationId,
        photoWritingStatus = photoWritingStatus
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PhotoWritingErrorInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aggregationId")
    nullableStringAdapter.toJson(writer, value_.aggregationId)
    writer.name("photoWritingStatus")
    nullableStringAdapter.toJson(writer, value_.photoWritingStatus)
    writer.endObject()
  }
}
