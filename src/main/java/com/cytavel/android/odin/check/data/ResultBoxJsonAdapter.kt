/*
 * Converts between a ResultBox and a JSON object with nine integer members: imageIndex, x1 to x4
 * and y1 to y4. fromJson reads the object once, matches each name against options and keeps each
 * value in a nullable local. It builds the ResultBox only after the object is closed, so every
 * member must have appeared. toJson writes the same nine names in a fixed order through one shared
 * Int adapter. A JSON null, a missing member or a null ResultBox given to toJson each throws.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResultBoxJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResultBox>() {
  /**
   * selectName returns the position of a name in this list, and the when branches 0 to 8 depend on
   * that order. Reordering the names without changing the branches would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageIndex", "x1",
      "x2", "x3", "x4", "y1", "y2", "y3", "y4")

  /**
   * One primitive Int adapter is reused for all nine members, both when reading and when writing.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "imageIndex")

  override fun toString(): String = "GeneratedJsonAdapter(ResultBox)"

  override fun fromJson(reader: JsonReader): ResultBox {
    // Each local stays null until its name is read. A repeated name overwrites the earlier value,
    // so the last occurrence wins.
    var imageIndex: Int? = null
    var x1: Int? = null
    var x2: Int? = null
    var x3: Int? = null
    var x4: Int? = null
    var y1: Int? = null
    var y2: Int? = null
    var y3: Int? = null
    var y4: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A member that is present but holds an explicit JSON null throws here. That keeps it
        // distinct from an absent member, which is only reported further down as missing.
        0 -> imageIndex = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("imageIndex", "imageIndex", reader)
        1 -> x1 = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("x1", "x1", reader)
        2 -> x2 = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("x2", "x2", reader)
        3 -> x3 = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("x3", "x3", reader)
        4 -> x4 = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("x4", "x4", reader)
        5 -> y1 = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("y1", "y1", reader)
        6 -> y2 = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("y2", "y2", reader)
        7 -> y3 = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("y3", "y3", reader)
        8 -> y4 = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("y4", "y4", reader)
        else -> Unit
      }
    }
    reader.endObject()
    // Missing members are detected only here, after the whole object has been consumed. For
    // example, {"imageIndex":0,"x1":1} is read without error and then fails on x2, the first
    // absent argument.
    return ResultBox(
        imageIndex = imageIndex ?:
            throw Util.missingProperty("imageIndex", "imageIndex", reader),
        x1 = x1 ?: throw Util.missingProperty("x1", "x1", reader),
        x2 = x2 ?: throw Util.missingProperty("x2", "x2", reader),
        x3 = x3 ?: throw Util.missingProperty("x3", "x3", reader),
        x4 = x4 ?: throw Util.missingProperty("x4", "x4", reader),
        y1 = y1 ?: throw Util.missingProperty("y1", "y1", reader),
        y2 = y2 ?: throw Util.missingProperty("y2", "y2", reader),
        y3 = y3 ?: throw Util.missingProperty("y3", "y3", reader),
        y4 = y4 ?: throw Util.missingProperty("y4", "y4", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResultBox?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imageIndex")
    intAdapter.toJson(writer, value_.imageIndex)
    writer.name("x1")
    intAdapter.toJson(writer, value_.x1)
    writer.name("x2")
    intAdapter.toJson(writer, value_.x2)
    writer.name("x3")
    intAdapter.toJson(writer, value_.x3)
    writer.name("x4")
    intAdapter.toJson(writer, value_.x4)
    writer.name("y1")
    intAdapter.toJson(writer, value_.y1)
    writer.name("y2")
    intAdapter.toJson(writer, value_.y2)
    writer.name("y3")
    intAdapter.toJson(writer, value_.y3)
    writer.name("y4")
    intAdapter.toJson(writer, value_.y4)
    writer.endObject()
  }
}
