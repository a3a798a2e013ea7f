/*
 * Reads and writes a SentenceEvaluationItem as a JSON object with boxes, content, evaluationType
 * and sentenceId. The boxes array is handed to a List<ResultBox> adapter taken from the same Moshi
 * instance, so each element is parsed by the adapter Moshi holds for ResultBox. fromJson collects
 * the four members into nullable locals and constructs the item only after endObject. Member order
 * in the JSON therefore does not matter, but every member must be present and non-null.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SentenceEvaluationItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SentenceEvaluationItem>() {
  /**
   * selectName returns indices 0 to 3 for these names in this order, and the when in fromJson
   * relies on that mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("boxes", "content",
      "evaluationType", "sentenceId")

  private val listOfResultBoxAdapter: JsonAdapter<List<ResultBox>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResultBox::class.java), emptySet(),
      "boxes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  /**
   * The same Int adapter reads and writes both evaluationType and sentenceId.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "evaluationType")

  override fun toString(): String = "GeneratedJsonAdapter(SentenceEvaluationItem)"

  override fun fromJson(reader: JsonReader): SentenceEvaluationItem {
    var boxes: List<ResultBox>? = null
    var content: String? = null
    var evaluationType: Int? = null
    var sentenceId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names return -1. They are skipped together with their whole value, including
      // nested objects or arrays, so extra members do not break parsing.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> boxes = listOfResultBoxAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("boxes", "boxes", reader)
        1 -> content = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("content", "content", reader)
        2 -> evaluationType = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("evaluationType", "evaluationType", reader)
        3 -> sentenceId = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sentenceId", "sentenceId", reader)
        else -> Unit
      }
    }
    reader.endObject()
    return SentenceEvaluationItem(
        boxes = boxes ?: throw Util.missingProperty("boxes", "boxes", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        evaluationType = evaluationType ?: throw Util.missingProperty("evaluationType",
            "evaluationType", reader),
        sentenceId = sentenceId ?: throw Util.missingProperty("sentenceId", "sentenceId", reader)
    )
  }

  /**
   * Writes the members in the fixed order boxes, content, evaluationType, sentenceId. A null item
   * throws instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: SentenceEvaluationItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("boxes")
    listOfResultBoxAdapter.toJson(writer, value_.boxes)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("evaluationType")
    intAdapter.toJson(writer, value_.evaluationType)
    writer.name("sentenceId")
    intAdapter.toJson(writer, value_.sentenceId)
    writer.endObject()
  }
}
